/*
 * Receives purchase updates from the Play Billing client and consumes each purchase reported with
 * an OK result. Each consume result goes to a new SponsorResultHandler, which reports the outcome.
 * A user cancellation shows a toast instead, and other response codes are ignored.
 */
package app.db.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.SponsorActivity;

import app.model.theme.ToastTask;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PurchaseHandler implements PurchasesUpdatedListener {
    public final SponsorActivity activity;

    public PurchaseHandler(SponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        handlePurchases(billingResult, purchases);
    }

    public final void handlePurchases(BillingResult result, List purchasesList) {
        SponsorActivity activity = this.activity;
        Objects.requireNonNull(activity);
        String sku;
        // An OK code with a null list falls through both branches, so nothing happens.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesList != null) {
            Iterator it = purchasesList.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // The variable named sku holds the purchase token, which consumeAsync needs to
                // identify the purchase.
                sku = purchase.getPurchaseToken();
                if (sku == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(sku).build();
                SponsorResultHandler resultHandler = new SponsorResultHandler(activity);
                // Consuming the purchase lets the same item be bought again, and the result
                // arrives later on the handler.
                activity.billingClient.consumeAsync(consumeParams, resultHandler);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // runOnUiThread posts the toast to the main thread, whichever thread delivered this
            // callback.
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.cancel_sponsor)));
        }
    }
}
