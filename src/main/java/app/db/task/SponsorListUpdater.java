/*
 * Refreshes the SponsorActivity's product list from the given items. It always hides the loading
 * bar, then either shows the error text or tells the adapter the data changed. It touches views,
 * so it must run on the main thread.
 */
package app.db.task;

import android.view.View;

import com.talvinor.easykeep.activity.SponsorActivity;

import java.util.List;

public final class SponsorListUpdater implements Runnable {
    public final SponsorActivity activity;
    public final List items;

    public SponsorListUpdater(SponsorActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        SponsorActivity activity = this.activity;
        List items = this.items;
        activity.skuDetailsList.clear();
        // Null items leave the list empty and show the error text. An empty but non-null list
        // instead refreshes the adapter with no rows and shows no error.
        if (items == null) {
            activity.loadingBar.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            return;
        }
        activity.skuDetailsList.addAll(items);
        activity.loadingBar.setVisibility(View.GONE);
        if (activity.skuDetailsList == null) {
            activity.errorText.setVisibility(View.VISIBLE);
        } else {
            activity.sponsorAdapter.notifyDataSetChanged();
        }
    }
}
