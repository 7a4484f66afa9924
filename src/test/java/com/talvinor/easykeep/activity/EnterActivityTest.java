/*
 * Tests the start screen and first-run setup, starting each test from freshProcess. The first test
 * checks the splash pie and the update notice, which holds back the main screen until Yes. It then
 * checks the MainActivity that is started afterwards. The second checks the seeded kinds, items,
 * currencies, reminder and boot receiver, then that a second start keeps the user's changes. The
 * third presets a PIN and the noticed flag and checks the order in which screens are started.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.receiver.BootUpReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.connect.AppHelper;
import app.database.RecordDatabase;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Before
    public void newProcess() {
        freshProcess();
    }

    @Test
    public void startShowsNoticeThenMainScreen() {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idle(3000);
        // The splash pie: kind_logo_percent sizes, default kind colours in the order 1, 5, 8, ...
        assertEquals(6, enter.pieChart.getData().getDataSet().getEntries().size());
        assertEquals(Color.parseColor("#00897B"), enter.pieChart.getData().getDataSet().getColor(1));

        Dialog notice = ShadowDialog.getLatestDialog();
        String text = dialogText();
        assertTrue(text, text.contains(enter.getString(R.string.update_notice)));
        // While the notice is open, no activity has been started.
        assertNull(shadowOf(enter).getNextStartedActivity());

        notice.findViewById(R.id.tv_yes).performClick();
        idle();
        // Accepting stores "isNoticed" under enterNotice01; the third test presets this value so
        // that no notice holds up startup.
        assertEquals("isNoticed", AppHelper.getPreference(enter, "enterNotice01"));
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one activity, the main screen, is started, and the start screen finishes.
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertTrue(enter.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        assertTrue(main.fragments[0].isVisible());
    }

    @Test
    public void firstRunSeedsOnce() {
        MainActivity main = reachMain();
        RecordDatabase db = new RecordDatabase(main);
        // Eight kinds are seeded, and ekcrnm holds twice as many rows as ekcurr.
        assertEquals(8, db.queryInt("SELECT COUNT(*) FROM ekkind"));
        int items = db.queryInt("SELECT COUNT(*) FROM ekitem");
        int currencies = db.queryInt("SELECT COUNT(*) FROM ekcurr");
        assertTrue(items > 0);
        assertEquals("$", db.queryString("SELECT mark FROM ekcurr WHERE name_short = 'USD'"));
        assertEquals(2 * currencies, db.queryInt("SELECT COUNT(*) FROM ekcrnm"));
        // First run sets alarmTime to "2", schedules an alarm and enables the boot receiver.
        assertEquals("2", AppHelper.getPreference(main, "alarmTime"));
        assertNotNull(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, main.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(main, BootUpReceiver.class)));

        // The user's own kind and reminder choice survive a second start, which shows no notice.
        ContentValues kind = new ContentValues();
        kind.put("name", "Pets");
        db.insertRow("ekkind", kind);
        AppHelper.savePreference(main, "alarmTime", "5");
        reachMain();
        // Only one dialog was shown across both starts, so the second start showed no notice.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        RecordDatabase again = new RecordDatabase(main);
        // The 8 seeded kinds plus Pets make 9, so seeding did not run again; the item and currency
        // counts and alarmTime "5" are kept as well.
        assertEquals(9, again.queryInt("SELECT COUNT(*) FROM ekkind"));
        assertEquals(items, again.queryInt("SELECT COUNT(*) FROM ekitem"));
        assertEquals(currencies, again.queryInt("SELECT COUNT(*) FROM ekcurr"));
        assertEquals("5", AppHelper.getPreference(main, "alarmTime"));
    }

    @Test
    public void storedPinQueuesPinScreenAfterMain() {
        AppHelper.savePreference(RuntimeEnvironment.getApplication(), "pwd", "EAE06PABCK26ESY");
        AppHelper.savePreference(RuntimeEnvironment.getApplication(), "enterNotice01", "isNoticed");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        idle(3000);
        // Robolectric hands back the last started first: the PIN screen lies on top of the main screen.
        Intent pin = shadowOf(enter).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(2, pin.getIntExtra("enterCode", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        // The static isActive flag is already true although the PIN screen was only queued, not
        // built.
        assertTrue(PasswordActivity.isActive);
    }
}
