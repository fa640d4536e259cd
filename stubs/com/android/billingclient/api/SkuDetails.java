package com.android.billingclient.api;

/** Stand-in for the Play Billing product details: the stand-in store has no details to give. */
public class SkuDetails {
}
