package com.talvinor.easykeep.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.analysis.SettingFragment;
import app.connect.AppHelper;

/** Drives the app the way a user reaches the settings screens: first run, main screen, Settings tab, a row. */
final class SettingsFlow {
    private SettingsFlow() {
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** First run (EnterActivity's setup) and then the main screen the splash leads to. */
    static ActivityController<MainActivity> startApp() {
        Robolectric.buildActivity(EnterActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        return main;
    }

    /** Starts the activity that {@code from} asked to start last, as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent next) {
        try {
            Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> started = Robolectric.buildActivity(c, next).setup();
            idle(100);
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Settings tab, then the given row of the settings list; returns the screen it opens. */
    static <T extends Activity> ActivityController<T> openSettingsRow(MainActivity main, int position) {
        main.tab4Layout.performClick();
        idle(1100);
        SettingFragment settings = (SettingFragment) main.fragments[3];
        click(row(settings.settingList, position).findViewById(R.id.cl_setting));
        return follow(main);
    }

    /**
     * A tap, a while after the last one: the app drops a second tap on the same view within a
     * second of System.currentTimeMillis (the host's real clock, not the looper's).
     */
    static void click(View v) {
        idle(1100);
        AppHelper.lastClickTime = 0;
        v.performClick();
        idle(50);
    }

    static void pressYesOfLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_yes));
    }
}
