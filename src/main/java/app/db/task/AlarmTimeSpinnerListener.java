/*
 * Reacts to an alarm spinner choice in one of two ways: it cancels the alarm kept under the
 * "alarmTime" tag, or it schedules a new one through AppHelper.setAlarm. It then records the
 * choice in the "alarmTime" preference.
 */
package app.db.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.talvinor.easykeep.activity.GeneralSettingActivity;
import com.talvinor.easykeep.receiver.AlarmReceiver;

import app.connect.AppHelper;

public class AlarmTimeSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final GeneralSettingActivity activity;
	/**
	 * Indexed by spinner position minus one, because position 0 is the entry that turns the alarm
	 * off and has no offset.
	 */
	public final int[] alarmOffsets;
	
	public AlarmTimeSpinnerListener(GeneralSettingActivity activity, int[] alarmOffsets){
		this.activity = activity;
		this.alarmOffsets = alarmOffsets;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
		String alarmTime = AppHelper.getPreference(activity, "alarmTime");
		if(pos == 0){
			// "-1" marks the alarm as already off, so nothing is cancelled or saved a second time.
			if(alarmTime.equals("-1")) return;
			Context context = activity;
			PendingIntent intent = AppHelper.getAlarmIntent(context.getApplicationContext(), AlarmReceiver.class, "alarmTime");
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
			AppHelper.log("alarmOpenApp", "tag: alarmTime, cancel alarm");
			AppHelper.savePreference(activity, "alarmTime", "-1");
		}else{
			int offset = alarmOffsets[pos - 1];
			AppHelper.setAlarm(activity, AlarmReceiver.class, "alarmTime", offset, 0);
			// The saved value is the offset index, not the position: position 2 uses
			// alarmOffsets[1] and stores "1".
			AppHelper.savePreference(activity, "alarmTime", String.valueOf(pos - 1));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
