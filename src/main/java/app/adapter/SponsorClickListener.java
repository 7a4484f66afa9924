package app.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import app.model2.UserAction;

import java.util.ArrayList;

/**
 * Click handler for one sponsor row. It starts a purchase of the single SkuDetails bound to that
 * row through the billing client, which reports every failure to its purchases listener.
 */
public final class SponsorClickListener implements android.view.View.OnClickListener {
    public final SponsorAdapter adapter;
    public final SkuDetails skuDetails;

    @Override
    public final void onClick(View view)
    {
        SponsorAdapter adapter = this.adapter;
        SkuDetails skuDetails = this.skuDetails;
        // Logged before any check, so the click is counted even when the purchase flow stops
        // early.
        adapter.helper.logEvent(UserAction.CLICK_SPONSOR);
        final ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        // The list always holds exactly the one bound SkuDetails. These checks still reject a null
        // entry with IllegalArgumentException before any request is built.
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int size = skuList.size(), i = 0; i < size; ++i) {
            if (skuList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // Only lists with more than one entry are checked. Entries must share a type
        // unless the first or the compared entry has type "play_pass_subs".
        if (skuList.size() > 1) {
            final SkuDetails firstDetails = skuList.get(0);
            final String firstType = firstDetails.getType();
            for (int size2 = skuList.size(), j = 0; j < size2; ++j) {
                final SkuDetails otherDetails = skuList.get(j);
                if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs") && !firstType.equals(otherDetails.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
        }
        final BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuList.get(0)).build();
        BillingClient client = adapter.billingClient;
        Activity activity = adapter.context;
        // Failures are reported to the client's PurchasesUpdatedListener (PurchaseHandler).
        client.launchBillingFlow(activity, flowParams);
    }
    public SponsorClickListener(SponsorAdapter adapter, SkuDetails skuDetails) {
        this.adapter = adapter;
        this.skuDetails = skuDetails;
    }

}
