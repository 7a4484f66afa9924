package app.db.task;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talvinor.easykeep.activity.SponsorActivity;

import app.adapter.SponsorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;

/**
 * Once billing setup reports back, sets up the three-column sponsor grid and queries the "inapp"
 * SKU details.
 */
public final class SponsorSkuLoader implements Runnable {
    public final SponsorCallback state;
    public final e.b.a.a.e_2 billing;

    public SponsorSkuLoader(SponsorCallback state, e.b.a.a.e_2 billing) {
        this.state = state;
        this.billing = billing;
    }

    @Override
    public final void run() {
        SponsorCallback state = this.state;
        e.b.a.a.e_2 billing = this.billing;
        // Only a value of 0 builds the grid and starts the query; any other value hides the
        // loading bar and shows the error text.
        if (billing.a == 0) {
            SponsorActivity activity = state.activity;
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            activity.recyclerView.setLayoutManager(manager);
            // The adapter is built on activity.skuDetailsList itself, so later changes to that
            // list show once the adapter is notified.
            SponsorAdapter adapter = activity.sponsorAdapter = new SponsorAdapter(activity, activity.billingClient, activity.skuDetailsList);
            activity.recyclerView.setAdapter(adapter);
            // Query the details of the in-app SKUs from the billing client
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(state.activity.skuIds));
            ArrayList<String> skuCopy = new ArrayList<>(skuList);
            SkuDetailsListener listener = new SkuDetailsListener(state.activity);
            e.b.a.a.b_2 client = (e.b.a.a.b_2) state.activity.billingClient;
            if (!client.a()) {
                e.b.b.a.a_2.O(state.activity, null);
            } else if (TextUtils.isEmpty("inapp")) {
                e.j.a.c.e.e.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                e.b.b.a.a_2.O(state.activity, null);
            } else {
                ArrayList<e.b.a.a.l_2> skuParams = new ArrayList<>();
                // An empty SKU id throws instead of being skipped, which stops the whole query.
                for (String sku : skuCopy) {
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new e.b.a.a.l_2(sku));
                }
                // 30000L is the query timeout in milliseconds. A null Future leads to client.d()
                // and then O with the activity and null.
                if ((Future) client.e(new e.b.a.a.q(client, "inapp", skuParams, listener), 30000L, new e.b.a.a.t(listener), client.b()) == null) {
                    client.d();
                    e.b.b.a.a_2.O(listener.activity, null);
                }
            }
        } else {
            state.activity.loadingBar.setVisibility(View.GONE);
            state.activity.errorText.setVisibility(View.VISIBLE);
        }
    }
}
