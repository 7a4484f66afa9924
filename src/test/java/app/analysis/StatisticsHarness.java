package app.analysis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.EnterActivity;
import com.talvinor.easykeep.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.model2.PayType;

/** Shared steps of the statistics tests: first run, records, the Statistics tab, pop-ups. */
public abstract class StatisticsHarness {
    public ActivityController<MainActivity> mainCtl;
    public MainActivity main;
    public RecordDatabase db;

    @Before
    public void startApp() {
        StatisticsFragment.payFilter = PayType.All;
        StatisticsFragment.periodType = null;
        StatisticsFragment.needsReload = StatisticsFragment.dateAutoSet = StatisticsFragment.countPending = false;
        AppHelper.lastClickViewId = 0;
        Robolectric.buildActivity(EnterActivity.class).setup();
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        db = new RecordDatabase(main);
    }

    /** Stores a USD record of a default item the way the record screen does (item, record, currency use). */
    public void add(String item, String date, double money, PayType pay) {
        ContentValues v = new ContentValues();
        String itemId = db.queryString("SELECT id FROM ekitem WHERE name = ? ORDER BY id LIMIT 1", item);
        v.put("item_id", itemId);
        v.put("curr_id", db.queryString("SELECT id FROM ekcurr WHERE name_short = 'USD'"));
        v.put("date", date);
        v.put("pay", pay.getCode());
        v.put("money", money);
        v.put("remark", "");
        db.insertRow("ekhist", v);
        db.runUpdate("UPDATE ekitem SET use_count = use_count + 1 WHERE id = ?", new Object[]{itemId});
        db.runUpdate("UPDATE ekcurr SET use_time = use_time + 1 WHERE name_short = 'USD'", new Object[0]);
    }

    /** Runs the main looper until done holds; background queries are real threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public StatisticsFragment openTab() {
        main.findViewById(R.id.ll_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StatisticsFragment f = (StatisticsFragment) main.fragments[1];
        waitFor(() -> f.viewPager.getAdapter() != null || f.noDataLayout.getVisibility() == View.VISIBLE);
        return f;
    }

    public void tap(View v) {
        AppHelper.lastClickViewId = 0;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps v on the Statistics tab and starts the screen it asks for, the Main screen pausing beneath. */
    public <T extends Activity> T open(View v, Class<T> type) {
        tap(v);
        Intent intent = shadowOf(main).getNextStartedActivity();
        mainCtl.pause();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets a pop-up's closing animation end, returns to the Main screen and waits for the reload. */
    public void backToTab(Activity popup, StatisticsFragment f) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(popup.isFinishing());
        Object before = f.viewPager.getAdapter();
        mainCtl.resume();
        waitFor(() -> f.viewPager.getAdapter() != before || f.noDataLayout.getVisibility() == View.VISIBLE);
    }

    public View page(StatisticsFragment f, int i) {
        return f.viewPager.getChildAt(i);
    }
}
