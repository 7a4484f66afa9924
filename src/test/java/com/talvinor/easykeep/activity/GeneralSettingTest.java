/*
 * Tests GeneralSettingActivity, opened as row 0 of the settings list, and the daily reminder it
 * controls. The first test changes the week start and the statistics month start, then checks the
 * saved preferences, the reload flag, home's calendar and the reopened screen. The second moves
 * the reminder spinner from its default to off and then to the first hour, checking the scheduled
 * alarms each time, and then replays a boot. The third fires the first-run alarm and checks the
 * posted notification and the screen it opens.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Calendar;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadowed alarm manager is read and changed directly by the tests and by
     * assertDailyReminderAt.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    @Test
    public void weekStartAndStatisticsStartAreSavedAndUsed() throws Exception {
        ActivityController<MainActivity> main = startMain();
        GeneralSettingActivity general = AppDriver.<GeneralSettingActivity>openSettingsRow(main.get(), 0).get();
        assertEquals("Monday", general.dateSpinner.getSelectedItem());

        general.dateSpinner.setSelection(6); // Sunday
        // The flag is cleared first, so the check below proves that this selection set it.
        StatisticsFragment.needsReload = false;
        general.statisticsDateSpinner.setSelection(14);
        // Spinner selections are handled through callbacks, so the looper is idled before the
        // preferences are read.
        idle(100);
        // The statistics start is saved as position + 1: position 14 becomes "15".
        assertEquals("1", AppHelper.getPreference(context, "monFirstDate"));
        assertEquals("15", AppHelper.getPreference(context, "statisticsMonFirstDate"));
        assertTrue(StatisticsFragment.needsReload);

        tap(general.findViewById(R.id.iv_left));
        assertTrue(general.isFinishing());
        // Home is paused and resumed before its calendar is read.
        main.pause().resume();
        idle(100);
        // Home's calendar now starts its weeks on Sunday
        Object calendar = ((HomeFragment) main.get().fragments[0]).calendarView;
        // The calendar keeps its column names in a private field of its controller, reached by
        // reflection; the first column must read Sun.
        assertEquals("Sun", ((String[]) field(field(calendar, "compactCalendarController"), "dayColumnNames"))[0]);
        // and the settings screen shows the saved choices when opened again
        GeneralSettingActivity again = AppDriver.<GeneralSettingActivity>openSettingsRow(main.get(), 0).get();
        assertEquals("Sunday", again.dateSpinner.getSelectedItem());
        assertEquals(14, again.statisticsDateSpinner.getSelectedItemPosition());
    }

    @Test
    public void reminderIsScheduledCancelledAndReArmedAfterBoot() {
        ActivityController<MainActivity> main = startMain();
        // first run scheduled the default reminder, alarm_hour[2]
        GeneralSettingActivity general = AppDriver.<GeneralSettingActivity>openSettingsRow(main.get(), 0).get();
        // Spinner position is alarmTime + 1, since position 0 means off: the default "2" shows at
        // 3, position 0 saves "-1" and position 1 saves "0".
        assertEquals(3, general.alarmTimeSpinner.getSelectedItemPosition());
        assertEquals(1, alarms.getScheduledAlarms().size());

        general.alarmTimeSpinner.setSelection(0); // off
        idle(100);
        assertEquals("-1", AppHelper.getPreference(context, "alarmTime"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        general.alarmTimeSpinner.setSelection(1); // the first hour of alarm_hour
        idle(100);
        assertEquals("0", AppHelper.getPreference(context, "alarmTime"));
        // The expected hour is the first entry of the alarm_hour array.
        int hour = context.getResources().getIntArray(R.array.alarm_hour)[0];
        assertDailyReminderAt(hour);

        // a reboot drops the alarm; the boot receiver schedules it again
        alarms.getNextScheduledAlarm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // After BOOT_COMPLETED the same daily alarm must be scheduled again.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertDailyReminderAt(hour);
    }

    @Test
    public void reminderPostsNotificationThatOpensTheApp() {
        startMain();
        // Peeking fires the first-run alarm while leaving it scheduled.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(100);

        NotificationManager nm = context.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("channel_id"));
        StatusBarNotification[] posted = nm.getActiveNotifications();
        assertEquals(1, posted.length);
        Notification n = posted[0].getNotification();
        assertEquals(context.getString(R.string.alarm_keep), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.alarm_keep_content), n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent is an activity PendingIntent that opens EnterActivity.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(EnterActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * Checks that the next alarm fires at the given hour on minute 0, repeats every INTERVAL_DAY
     * and targets AlarmReceiver with the tag extra "alarmTime".
     */
    private void assertDailyReminderAt(int hour) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        PendingIntent operation = alarm.operation;
        Intent fires = shadowOf(operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals("alarmTime", fires.getStringExtra("tag"));
    }

    /**
     * getDeclaredField looks only at the owner's own class, so a field inherited from a superclass
     * is not found and the lookup throws.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
