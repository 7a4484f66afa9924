package app.db.task;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.talvinor.easykeep.activity.SponsorActivity;

public class SponsorCallback implements BillingClientStateListener {
    /**
     * The SponsorActivity whose billing setup this listener reports.
     */
    public final SponsorActivity activity;

    public SponsorCallback(SponsorActivity activity) {
    	this.activity = activity;
    }

    /** Builds the sponsor grid and queries the SKUs on the UI thread, or shows the error text. */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        activity.runOnUiThread(new BillingSetupRunnable(this, billingResult));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
