/*
 * Maps each of seven spinner positions to a number and saves it as the "monFirstDate" preference;
 * no other state is touched.
 */
package app.db.task;

import android.view.View;
import android.widget.AdapterView;

import com.talvinor.easykeep.activity.GeneralSettingActivity;

import app.connect.AppHelper;

public class MonFirstDateSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GeneralSettingActivity activity;

    public MonFirstDateSpinnerListener(GeneralSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
        // Positions 0 to 5 store the position plus two, so 0 gives "2" and 5 gives "7". Position 6
        // wraps to "1", so each value from 1 to 7 is used exactly once.
        switch (pos) {
            case 0:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(2));
                break;
            case 1:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(3));
                break;
            case 2:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(4));
                break;
            case 3:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(5));
                break;
            case 4:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(6));
                break;
            case 5:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(7));
                break;
            case 6:
                AppHelper.savePreference(activity, "monFirstDate", String.valueOf(1));
                break;
            // Any other position leaves the saved preference as it was.
            default:
                break;
        }
    }

    /**
     * With nothing selected, the last saved value stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
