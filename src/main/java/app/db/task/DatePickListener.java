/*
 * Date picker callback for AddDetailActivity. It stores the picked date unchanged, in the yyyyMMdd
 * form that formatDate expects, and shows it in the title as yyyy-MM-dd.
 */
package app.db.task;

import app.connect.AppHelper;
import app.ui.picker.DatePickerCallback;

import com.talvinor.easykeep.activity.AddDetailActivity;

/**
 * DatePickerDialog 類別
 *
 */
public class DatePickListener implements DatePickerCallback {
    public final AddDetailActivity activity;

    @Override
    public void onDateSelected(String date) {
        activity.selectedDate = date;
        activity.titleView.setText(AppHelper.formatDate(date, "yyyyMMdd", "yyyy-MM-dd"));
    }

	public DatePickListener(AddDetailActivity currentActivity) {
        this.activity = currentActivity;
    }
}
