/*
 * Turns the result of consuming a purchase into a toast: a thank-you on success, a cancel message
 * on user cancellation, and nothing for any other response code.
 */
package app.db.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.SponsorActivity;

import app.model.theme.ToastTask;

import java.util.Objects;

public final class SponsorResultHandler implements ConsumeResponseListener {
    public final SponsorActivity activity;

    public SponsorResultHandler(SponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        showSponsorResult(billingResult, purchaseToken);
    }

    public final void showSponsorResult(BillingResult result, String token) {
        SponsorActivity activity = this.activity;
        // requireNonNull fails fast with a NullPointerException if the handler was built without
        // an activity.
        Objects.requireNonNull(activity);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // runOnUiThread runs the ToastTask at once when already on the main thread and queues
            // it there otherwise.
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.thank_sponsor)));
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.cancel_sponsor)));
        }
    }
}
