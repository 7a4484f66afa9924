// Stand-in for Google Play Billing's com.android.billingclient.api.BillingFlowParams (the Play Billing library is not served here).
package com.android.billingclient.api;

/**
 * What launchBillingFlow buys: one product.
 */
public final class BillingFlowParams {
    private SkuDetails skuDetails;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds BillingFlowParams. */
    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetails = skuDetails;
            return params;
        }
    }
}
