// Stand-in for Google Play Billing's com.android.billingclient.api.PurchasesUpdatedListener (the Play Billing library is not served here).
package com.android.billingclient.api;

import java.util.List;

/**
 * Told of purchases made or failed.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
