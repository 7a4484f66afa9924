// Stand-in for Google Play Billing's com.android.billingclient.api.BillingResult (the Play Billing library is not served here).
package com.android.billingclient.api;

/**
 * The outcome of a billing call: a response code from {@link BillingClient.BillingResponseCode}.
 */
public final class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a BillingResult. */
    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult built = new BillingResult();
            built.responseCode = result.responseCode;
            return built;
        }
    }
}
