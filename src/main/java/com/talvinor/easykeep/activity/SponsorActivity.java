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

import com.android.billingclient.api.SkuDetails;
import com.talvinor.easykeep.R;

import app.lock.ThemedLockActivity;
import app.adapter.SponsorAdapter;
import app.core.main.activity.BillingSetupRunnable;
import app.db.task.PurchaseHandler;
import app.db.task.SponsorCallback;
import app.model.theme.DetailNavigator;
import app.connect.AppHelper;

import e.b.a.a.j_2;
import e.b.a.a.k_2;
import e.b.a.a.m_2;
import e.b.a.a.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class SponsorActivity extends ThemedLockActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE;
    public TextView text01View;
    public TextView text02View;
    public TextView errorText;
    public RecyclerView sponsorList;
    public ProgressBar loadingBar;
    public ConstraintLayout backgroundLayout;
    public View topBarView;
    public DetailNavigator navigator;
    public SponsorAdapter sponsorAdapter;
    //google purchase
    public e.b.a.a.a_2 billingClient;
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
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

        navigator = new DetailNavigator(this);


        //theme color to layout
        AppHelper.applyTextColor(text01View, fontColor);
        AppHelper.applyTextColor(text02View, fontColor);
        AppHelper.applyTextColor(errorText, headerColor);
        // Color.parseColor throws IllegalArgumentException unless headerColor is a color string it
        // accepts, such as #RRGGBB. MULTIPLY tints the spinner with it.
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
        // Kept in billingClient so onDestroy can cast it back and close the connection.
        e.b.a.a.b_2 billingClientImpl = new e.b.a.a.b_2(null, true, this, purchaseHandler);
        billingClient = billingClientImpl;
        SponsorCallback sponsorCallback = new SponsorCallback(this);
        //connect to the billing service
        if (billingClientImpl.a()) {
            e.j.a.c.e.e.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            e.b.a.a.e_2 result = k_2.i;
            runOnUiThread(new BillingSetupRunnable(sponsorCallback, result));
        } else if (billingClientImpl.a == 1) {
            e.j.a.c.e.e.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            e.b.a.a.e_2 result = k_2.c;
            runOnUiThread(new BillingSetupRunnable(sponsorCallback, result));
        } else if (billingClientImpl.a == 3) {
            e.j.a.c.e.e.a_2.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            e.b.a.a.e_2 result = k_2.j;
            runOnUiThread(new BillingSetupRunnable(sponsorCallback, result));
        } else {
            // The connecting state is set before the receiver is registered and the service is
            // bound, so a second call takes the branch above.
            billingClientImpl.a = 1;
            n broadcastManager = billingClientImpl.d;
            m_2 receiverHolder = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The receiver is registered at most once, guarded by the flag set just below.
            if (!receiverHolder.b) {
                context.registerReceiver(receiverHolder.c.b, filter);
                receiverHolder.b = true;
            }
            e.j.a.c.e.e.a_2.e("BillingClient", "Starting in-app billing setup.");
            // The connection object is stored so onDestroy can unbind it later.
            billingClientImpl.g = new j_2(billingClientImpl, sponsorCallback);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            // The intent is limited to com.android.vending. The resolved service must also come
            // from that package and have a class name.
            intent.setPackage("com.android.vending");
            List<ResolveInfo> list = billingClientImpl.e_4.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success, setup finishes later
                        // through the stored connection.
                        if (billingClientImpl.e_4.bindService(bindIntent, billingClientImpl.g, 1)) {
                            e.j.a.c.e.e.a_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        e.j.a.c.e.e.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        e.j.a.c.e.e.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failure path falls through to here. The state is reset to 0 so a later setup
            // can try again, and the callback gets the unavailable result.
            billingClientImpl.a = 0;
            e.j.a.c.e.e.a_2.e("BillingClient", "Billing service unavailable on device.");
            e.b.a.a.e_2 result = k_2.b;
            runOnUiThread(new BillingSetupRunnable(sponsorCallback, result));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //end the billing connection
        e.b.a.a.b_2 billingClientImpl = (e.b.a.a.b_2) billingClient;
        Objects.requireNonNull(billingClientImpl);
        try {
            billingClientImpl.d.a();
            if (billingClientImpl.g != null) {
                j_2 connection = billingClientImpl.g;
                // The connection's fields are changed under its own lock before the service is
                // unbound.
                synchronized (connection.a) {
                    connection.c = null;
                    connection.b = true;
                }
            }
            // Unbinds only when both the connection and f are set. The connection reference is
            // dropped afterwards.
            if (billingClientImpl.g != null && billingClientImpl.f != null) {
                e.j.a.c.e.e.a_2.e("BillingClient", "Unbinding from service.");
                billingClientImpl.e_4.unbindService(billingClientImpl.g);
                billingClientImpl.g = null;
            }
            billingClientImpl.f = null;
            ExecutorService executorService = billingClientImpl.q;
            if (executorService != null) {
                // shutdownNow also interrupts tasks that are still running.
                executorService.shutdownNow();
                billingClientImpl.q = null;
            }
        } catch (Exception exception) {
            String message = String.valueOf(exception);
            e.j.a.c.e.e.a_2.f("BillingClient",
                    "There was an exception while ending connection: " + message);
        } finally {
            // Runs even after an exception, so this client is always left in state 3 and can't be
            // reused.
            billingClientImpl.a = 3;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms are ignored.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigator.finishWithTransition(1);
        }
        return false;
    }
}
