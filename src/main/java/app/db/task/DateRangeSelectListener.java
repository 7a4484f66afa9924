package app.db.task;

import androidx.core.util.Pair;

import app.connect.AppHelper;
import com.talvinor.easykeep.activity.OutputKeepActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

public final class DateRangeSelectListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final OutputKeepActivity activity;

    public DateRangeSelectListener(OutputKeepActivity activity) {
        this.activity = activity;
    }

    /**
     * The result's first and second are read as Long millisecond times for the first and last day. Both are
     * stored as yyyyMMdd and shown as yyyy-MM-dd ~ yyyy-MM-dd.
     */
    @Override public final void onPositiveButtonClick(Object result) {
        OutputKeepActivity page = this.activity;
        Pair range = (Pair) result;
        String dateText = AppHelper.formatDate(new Date((Long) range.first), "yyyyMMdd");
        page.firstDate = dateText;
        dateText = AppHelper.formatDate(new Date((Long) range.second), "yyyyMMdd");
        page.lastDate = dateText;
        dateText = AppHelper.convertDateFormat(page.firstDate, "yyyyMMdd", "yyyy-MM-dd") + " ~ " + AppHelper.convertDateFormat(page.lastDate, "yyyyMMdd", "yyyy-MM-dd");
        page.dateRangeText.setText(dateText);
    }
}
