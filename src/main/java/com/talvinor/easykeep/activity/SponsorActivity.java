/*
 * Sponsor screen showing in-app products for supporting the developer through Google Play Billing.
 * onCreate binds the views and applies theme colors, then builds a BillingClient with
 * PurchaseHandler as its purchase listener and opens the connection with SponsorCallback; both
 * helpers receive this activity, whose list, views and product ids are public. The connection is
 * opened in onCreate and ended in onDestroy, which ties it to the activity's lifetime. The back
 * icon is the only view registered for clicks.
 */
package com.talvinor.easykeep.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.talvinor.easykeep.R;

import app.lock.ThemedLockActivity;
import app.adapter.SponsorAdapter;
import app.db.task.BillingSetupRunnable;
import app.db.task.PurchaseHandler;
import app.db.task.SponsorCallback;
import app.model.theme.DetailNavigator;
import app.connect.AppHelper;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class SponsorActivity extends ThemedLockActivity implements View.OnClickListener {
    /**
     * Assigned once, to 0, in the static block below.
     */
    public static final int DEFAULT_CODE;
    public TextView text01View;
    public TextView text02View;
    public TextView errorText;
    public RecyclerView sponsorList;
    public ProgressBar loadingBar;
    public ConstraintLayout backgroundLayout;
    public View topBarView;
    public SponsorAdapter sponsorAdapter;
    //google purchase
    public BillingClient billingClient;
    /**
     * Starts empty; the list, views and adapter are public fields, reachable by the helpers that
     * are given this activity.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Nine fixed product ids whose order runs from 1 to 9.
     */
    public final String[] productIds = {"sponsored_developer1", "sponsored_developer2", "sponsored_developer3",
            "sponsored_developer4", "sponsored_developer5", "sponsored_developer6", "sponsored_developer7",
            "sponsored_developer8", "sponsored_developer9"};

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //find layout item
        setContentView(R.layout.activity_sponsor);
        text01View = (TextView) findViewById(R.id.tv_text01);
        text02View = (TextView) findViewById(R.id.tv_text02);
        errorText = (TextView) findViewById(R.id.tv_error);
        sponsorList = (RecyclerView) findViewById(R.id.rv_sponsor);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        backgroundLayout = (ConstraintLayout) findViewById(R.id.cl_background);
        topBarView = findViewById(R.id.view_topBar);

        // navigator is another inherited field, separate from detailNavigator, and must be
        // assigned before the back handlers use it.
        navigator = new DetailNavigator(this);


        //theme color to layout
        AppHelper.applyTextColor(text01View, fontColor);
        AppHelper.applyTextColor(text02View, fontColor);
        AppHelper.applyTextColor(errorText, headerColor);
        // Color.parseColor throws IllegalArgumentException if headerColor is not a parseable color
        // string; MULTIPLY tints the spinner with that color.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(headerColor), PorterDuff.Mode.MULTIPLY);
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
        //process top bar
        TextView topBarTextView = topBarView.findViewById(R.id.tv_title);
        ImageView orderImg_b = topBarView.findViewById(R.id.iv_left);
        ImageView orderImg_r = topBarView.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);
        AppHelper.applyTextColor(topBarTextView, backgroundColor);
        AppHelper.tintIcon(orderImg_b, backgroundColor);
        AppHelper.tintIcon(orderImg_r, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);
        //top bar content
        topBarTextView.setText(R.string.sponsor_developer);
        orderImg_b.setImageResource(R.drawable.ic_chevron_left);
        orderImg_b.setVisibility(View.VISIBLE);
        orderImg_r.setVisibility(View.INVISIBLE);
        orderImg_b.setOnClickListener(this);
        //billing client
        PurchaseHandler purchaseHandler = new PurchaseHandler(this);
        // setListener routes purchase updates to PurchaseHandler, and enablePendingPurchases is
        // called on the builder before build.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchaseHandler).build();
        // startConnection returns at once, and SponsorCallback is told the setup result later.
        SponsorCallback sponsorCallback = new SponsorCallback(this);
        //connect to the billing service
        billingClient.startConnection(sponsorCallback);
    }

    @Override
    public void onDestroy() {
        // billingClient is always built in onCreate, so it is non-null by the time this runs.
        super.onDestroy();
        //end the billing connection
        billingClient.endConnection();
    }

    @Override
    public void onClick(View view) {
        // Taps repeated within the 500 ms window are dropped.
        if (AppHelper.isRapidClick(view, 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                navigator.finishWithTransition(1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same transition as the back icon, and the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigator.finishWithTransition(1);
        }
        return false;
    }
}
