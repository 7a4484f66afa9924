/*
 * Acts on the billing client's setup result for the sponsor screen. On success it lays out the
 * sponsor list as a three-column grid with a new adapter, which it also stores on the activity. It
 * then asks the billing client for details of the activity's in-app product ids, and
 * SkuDetailsListener hands them to SponsorListUpdater. If the client is not ready, the updater
 * gets null directly, as for a failed query. Any other response code hides the loading bar and
 * shows the error text.
 */
package app.db.task;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.talvinor.easykeep.activity.SponsorActivity;

import app.adapter.SponsorAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public final class BillingSetupRunnable implements Runnable {
    public final SponsorCallback state;
    public final BillingResult billing;

    public BillingSetupRunnable(SponsorCallback state, BillingResult billing) {
        this.state = state;
        this.billing = billing;
    }

    @Override
    public final void run() {
        SponsorCallback state = this.state;
        BillingResult billing = this.billing;
        if (billing.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SponsorActivity activity = state.activity;
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            activity.sponsorList.setLayoutManager(manager);
            // The adapter is built over the activity's skuDetailsList as it stands now, and the
            // activity field keeps a reference to it.
            SponsorAdapter adapter = activity.sponsorAdapter = new SponsorAdapter(activity, activity.billingClient, activity.skuDetailsList);
            activity.sponsorList.setAdapter(adapter);
            // Query the details of the in-app SKUs from the billing client
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(state.activity.productIds));
            ArrayList<String> skuCopy = new ArrayList<>(skuList);
            SkuDetailsListener listener = new SkuDetailsListener(state.activity);
            BillingClient client = state.activity.billingClient;
            if (!client.isReady()) {
                state.activity.runOnUiThread(new SponsorListUpdater(state.activity, null));
            } else {
                // Every id must be non-empty (TextUtils.isEmpty is true for null and ""), so one
                // empty id throws before any query is sent.
                for (String sku : skuCopy) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                }
                SkuDetailsParams skuParams = SkuDetailsParams.newBuilder().setSkusList(skuCopy).setType(BillingClient.SkuType.INAPP).build();
                client.querySkuDetailsAsync(skuParams, listener);
            }
        } else {
            state.activity.loadingBar.setVisibility(View.GONE);
            state.activity.errorText.setVisibility(View.VISIBLE);
        }
    }
}
