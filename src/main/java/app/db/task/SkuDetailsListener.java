package app.db.task;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talvinor.easykeep.activity.SponsorActivity;

import java.util.List;

/**
 * Receives the sponsor SKU details from the billing client and hands the list (null on failure) to
 * {@link SponsorListUpdater} on the UI thread.
 */
public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final SponsorActivity activity;

    public SkuDetailsListener(SponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        activity.runOnUiThread(new SponsorListUpdater(activity, skuDetailsList));
    }
}
