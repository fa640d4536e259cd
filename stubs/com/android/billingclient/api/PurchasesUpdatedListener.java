package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing callback of the same name. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
