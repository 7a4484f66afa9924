// Stand-in for Google Play Billing's com.android.billingclient.api.SkuDetailsResponseListener (the Play Billing library is not served here).
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the result of querySkuDetailsAsync.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
