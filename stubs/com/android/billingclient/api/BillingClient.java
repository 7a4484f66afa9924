// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (the Play Billing library and the Play
// Store are not here). A plain stand-in: it connects (or fails to, when a test's own call says so), serves only the
// product details a test registers (none otherwise) and answers every purchase as not paid (USER_CANCELED) unless a
// test's own static call says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The billing client: connection, product-detail queries, the purchase flow and consuming.
 * Listeners are called on the calling thread.
 */
public class BillingClient {
    /** The response codes a BillingResult carries. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private static final List<SkuDetails> testSkuDetails = new ArrayList<>();
    private static boolean testPurchasesPaid = false;
    private static boolean testConnectionFails = false;

    /** For tests only: the product details the stand-in serves from now on (none until set). */
    public static synchronized void setSkuDetailsForTest(List<SkuDetails> skuDetails) {
        testSkuDetails.clear();
        if (skuDetails != null) {
            testSkuDetails.addAll(skuDetails);
        }
    }

    /** For tests only: whether a launched purchase is answered as paid (OK) instead of USER_CANCELED. */
    public static synchronized void setPurchasesPaidForTest(boolean paid) {
        testPurchasesPaid = paid;
    }

    /** For tests only: whether startConnection reports SERVICE_UNAVAILABLE instead of connecting. */
    public static synchronized void setConnectionFailsForTest(boolean fails) {
        testConnectionFails = fails;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready = false;
    private boolean closed = false;

    BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Builds a BillingClient. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        Builder(Context context) {
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects at once (or fails when a test said so); a closed client reports DEVELOPER_ERROR and cannot be reused. */
    public void startConnection(BillingClientStateListener listener) {
        if (closed) {
            listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR));
            return;
        }
        boolean fails;
        synchronized (BillingClient.class) {
            fails = testConnectionFails;
        }
        if (fails) {
            listener.onBillingSetupFinished(result(BillingResponseCode.SERVICE_UNAVAILABLE));
            return;
        }
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
        closed = true;
    }

    /** Answers with the registered details whose id and type were asked for. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : testSkuDetails) {
                if (params.getSkusList() != null && params.getSkusList().contains(details.getSku())
                        && (params.getSkuType() == null || params.getSkuType().equals(details.getType()))) {
                    found.add(details);
                }
            }
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
    }

    /**
     * Reports the purchase to the PurchasesUpdatedListener: USER_CANCELED with no purchases,
     * unless a test made purchases paid (then OK with one purchase of the product). A client that
     * is not connected reports SERVICE_DISCONNECTED there and in its return value.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult notReady = result(BillingResponseCode.SERVICE_DISCONNECTED);
            purchasesUpdatedListener.onPurchasesUpdated(notReady, null);
            return notReady;
        }
        boolean paid;
        synchronized (BillingClient.class) {
            paid = testPurchasesPaid;
        }
        if (!paid) {
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            return result(BillingResponseCode.OK);
        }
        List<Purchase> purchases;
        try {
            String sku = params.getSkuDetails() == null ? "" : params.getSkuDetails().getSku();
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", "test-token-" + sku + "-" + System.nanoTime());
            purchases = Collections.singletonList(new Purchase(json.toString(), ""));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
        return result(BillingResponseCode.OK);
    }

    /** Consumes the purchase with the given token. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!ready) {
            listener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), params.getPurchaseToken());
            return;
        }
        listener.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
    }
}
