package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.talvinor.easykeep.R;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Sponsor screen (Settings row 6) on the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest {
    @After
    public void resetBilling() {
        BillingClient.setSkuDetailsForTest(null);
        BillingClient.setPurchasesPaidForTest(false);
        BillingClient.setConnectionFailsForTest(false);
    }

    /**
     * Builds details from JSON with id "sponsored_developer" plus n and type "inapp"; sku(2,
     * "NT$60") gives id sponsored_developer2, which querySkuDetailsAsync matches against the ids
     * and type the screen asks for.
     */
    private static SkuDetails sku(int n, String price) throws JSONException {
        return new SkuDetails("{\"productId\":\"sponsored_developer" + n + "\",\"type\":\"inapp\",\"price\":\"" + price + "\"}");
    }

    @Test
    public void registeredProductsAreListedAndAPurchaseIsOnlyPaidWhenTheTestSaysSo() throws JSONException {
        // Three products are registered but the grid is expected to hold two rows, so the third
        // registered product does not appear on the screen.
        BillingClient.setSkuDetailsForTest(Arrays.asList(sku(1, "NT$30"), sku(2, "NT$60"), sku(10, "NT$1")));
        MainActivity main = startMain().get();
        tapSettingsRow(main, 6);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SponsorActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SponsorActivity> controller = start(intent);
        SponsorActivity activity = controller.get();

        RecyclerView grid = activity.findViewById(R.id.rv_sponsor);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        View first = row(grid, 0);
        assertEquals(activity.getResources().getStringArray(R.array.sponsor_food)[0],
                ((TextView) first.findViewById(R.id.tv_item)).getText().toString());
        assertEquals("NT$30", ((TextView) first.findViewById(R.id.tv_cost)).getText().toString());

        // With purchases unpaid, launchBillingFlow tells the screen's listener USER_CANCELED with
        // no purchases, which should show the cancel toast.
        press(first, 50);
        assertEquals(activity.getString(R.string.cancel_sponsor), toast());
        BillingClient.setPurchasesPaidForTest(true);
        press(row(grid, 1), 50);
        assertEquals(activity.getString(R.string.thank_sponsor), toast());

        controller.pause().stop().destroy();
        // endConnection clears ready and marks the client closed, so false here shows that
        // destroying the screen ended the connection.
        assertFalse(activity.billingClient.isReady());
    }

    @Test
    public void aFailedConnectionShowsTheError() {
        firstRun();
        // startConnection now reports SERVICE_UNAVAILABLE and leaves the client not ready, so no
        // products are queried.
        BillingClient.setConnectionFailsForTest(true);
        SponsorActivity activity = Robolectric.buildActivity(SponsorActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        TextView error = activity.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.sponsor_error), error.getText().toString());
    }
}
