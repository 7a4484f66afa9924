/*
 * Re-registers the daily reminder after the device finishes booting. It reads the saved choice
 * from the "alarmTime" preferences, maps it to an hour from a resource array, and schedules
 * AlarmReceiver through AppHelper.setAlarm.
 */
package com.talvinor.easykeep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

public class BootUpReceiver extends BroadcastReceiver {

    public static final int defaultValue = 0;
    public BootUpReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            SharedPreferences prefs = context.getSharedPreferences("alarmTime", Context.MODE_PRIVATE);
            String alarmSettings = prefs.getString("alarmTime","");
            // An empty string (nothing saved) or "-1" means no reminder is set, so nothing is
            // scheduled.
            if (!alarmSettings.isEmpty() && !alarmSettings.equals("-1")) {
                // parse value of settings to alarm hours
                int[] alarmHour = context.getResources().getIntArray(R.array.alarm_hour);
                // The saved value is an index into the array, so "2" selects the third hour; a
                // non-numeric value throws NumberFormatException.
                int hourIndex = Integer.parseInt(alarmSettings);
                // The "alarmTime" tag passed here is the one AlarmReceiver checks before posting.
                AppHelper.setAlarm(context, AlarmReceiver.class, "alarmTime", alarmHour[hourIndex], defaultValue);
            }
        }
    }
}
