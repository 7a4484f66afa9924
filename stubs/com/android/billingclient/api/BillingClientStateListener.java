// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClientStateListener (the Play Billing library is not served here).
package com.android.billingclient.api;

/**
 * Told when startConnection has finished or the connection is lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
