// Stand-in for Google Play Billing's com.android.billingclient.api.ConsumeResponseListener (the Play Billing library is not served here).
package com.android.billingclient.api;

/**
 * Told the result of consumeAsync.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
