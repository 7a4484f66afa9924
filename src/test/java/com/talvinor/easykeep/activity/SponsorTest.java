package com.talvinor.easykeep.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.talvinor.easykeep.R;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sponsor screen (Settings row 6) on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest {
    @Before
    public void firstRun() {
        Robolectric.buildActivity(EnterActivity.class).setup();
    }

    @After
    public void resetBilling() {
        BillingClient.setSkuDetailsForTest(null);
        BillingClient.setPurchasesPaidForTest(false);
        BillingClient.setConnectionFailsForTest(false);
    }

    private static SkuDetails sku(int n, String price) throws JSONException {
        return new SkuDetails("{\"productId\":\"sponsored_developer" + n + "\",\"type\":\"inapp\",\"price\":\"" + price + "\"}");
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the middle of the view. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredProductsAreListedAndAPurchaseIsOnlyPaidWhenTheTestSaysSo() throws JSONException {
        BillingClient.setSkuDetailsForTest(Arrays.asList(sku(1, "NT$30"), sku(2, "NT$60"), sku(10, "NT$1")));
        Intent intent = KindSettingTest.openFromSettings(6);
        assertEquals(SponsorActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SponsorActivity> controller = Robolectric.buildActivity(SponsorActivity.class, intent).setup();
        SponsorActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.rv_sponsor);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        View first = row(grid, 0);
        assertEquals(activity.getResources().getStringArray(R.array.sponsor_food)[0],
                ((TextView) first.findViewById(R.id.tv_item)).getText().toString());
        assertEquals("NT$30", ((TextView) first.findViewById(R.id.tv_cost)).getText().toString());

        tap(first);
        assertEquals(activity.getString(R.string.cancel_sponsor), ShadowToast.getTextOfLatestToast());
        BillingClient.setPurchasesPaidForTest(true);
        tap(row(grid, 1));
        assertEquals(activity.getString(R.string.thank_sponsor), ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        assertFalse(activity.billingClient.isReady());
    }

    @Test
    public void aFailedConnectionShowsTheError() {
        BillingClient.setConnectionFailsForTest(true);
        SponsorActivity activity = Robolectric.buildActivity(SponsorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        TextView error = activity.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.sponsor_error), error.getText().toString());
    }
}
