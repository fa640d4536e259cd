package com.android.billingclient.api;

/** Stand-in for the Play Billing purchase. The billing stand-in never makes one; only a test does. */
public class Purchase {

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final int purchaseState;
    private final String purchaseToken;

    public Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
