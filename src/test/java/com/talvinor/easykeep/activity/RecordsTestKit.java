package com.talvinor.easykeep.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.analysis.HomeFragment;
import app.connect.AppHelper;
import app.database.RecordDatabase;

/** Shared steps of the records tests: start the app, wait for its query threads, reach list rows. */
public final class RecordsTestKit {
    private RecordsTestKit() {
    }

    /** First run through EnterActivity, then the main screen on its Home tab. */
    public static ActivityController<MainActivity> startMain() {
        Robolectric.buildActivity(EnterActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    public static HomeFragment home(ActivityController<MainActivity> main) {
        return (HomeFragment) main.get().tabFragments[0];
    }

    /** Lets the app's query threads finish and their results reach the main looper. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** A tap as the user makes it, past the app's double-tap guard. */
    public static void tap(View v) {
        AppHelper.lastClickTime = 0;
        v.performClick();
        settle();
    }

    /** A long press by touch: down, held past the long-press timeout, up. */
    public static void touchLongPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 2, 2, 0));
        settle();
    }

    /** The row view at an adapter position, laid out if needed. */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** The AddDetailActivity the given screen has just started. */
    public static AddDetailActivity nextDetail(Activity from) {
        AddDetailActivity a = Robolectric.buildActivity(AddDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    private static final int[] DIGITS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    /** Presses the keypad keys for the given digits, '.', '+' and '-'. */
    public static void type(AddDetailActivity a, String keys) {
        for (char c : keys.toCharArray()) {
            int id = c == '+' ? R.id.iv_add : c == '-' ? R.id.iv_minus : c == '.' ? R.id.tv_dot : DIGITS[c - '0'];
            a.calculatorView.findViewById(id).performClick();
        }
    }

    /** Adds a record of the default kind through Home's "+", then returns to Home. */
    public static void addRecord(ActivityController<MainActivity> main, String item, String keys) {
        tap(home(main).scheduleIcon);
        AddDetailActivity add = nextDetail(main.get());
        type(add, keys);
        add.itemEdit.setText(item);
        tap(add.doneButton);
        main.pause().resume();
        settle();
    }

    /** One value of a one-row query, read through the app's database. */
    public static String query(Activity a, String sql, String... args) {
        RecordDatabase db = new RecordDatabase(a);
        try (Cursor c = db.database.rawQuery(sql, args)) {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            db.database.close();
        }
    }
}
