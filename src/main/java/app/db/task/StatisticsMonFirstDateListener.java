/*
 * Saves the spinner choice as the "statisticsMonFirstDate" preference. Through static fields on
 * StatisticsFragment, it also flags the statistics screen to reload without auto-setting its date.
 */
package app.db.task;

import android.view.View;
import android.widget.AdapterView;

import com.talvinor.easykeep.activity.GeneralSettingActivity;

import app.analysis.StatisticsFragment;
import app.connect.AppHelper;

public class StatisticsMonFirstDateListener implements AdapterView.OnItemSelectedListener {
    public final GeneralSettingActivity activity;

    public StatisticsMonFirstDateListener(GeneralSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
        StatisticsFragment.needsReload = true;
        StatisticsFragment.dateAutoSet = false;
        // The stored value is the position plus one passed through twoDigits, so position 0 saves
        // twoDigits(1) and position 9 saves twoDigits(10).
        AppHelper.savePreference(activity, "statisticsMonFirstDate", AppHelper.twoDigits(pos + 1));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
