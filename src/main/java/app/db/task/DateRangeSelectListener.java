package app.db.task;

import androidx.core.util.Pair;

import app.connect.AppHelper;
import com.talvinor.easykeep.activity.OutputKeepActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateRangeSelectListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final OutputKeepActivity activity;

    public DateRangeSelectListener(OutputKeepActivity activity) {
        this.activity = activity;
    }

    /**
     * The result's first and second are read as Long millisecond times for the first and last day. Both are
     * stored as yyyyMMdd and shown as yyyy-MM-dd ~ yyyy-MM-dd. The picker gives each day as its UTC midnight,
     * so the days are read in UTC (in the local zone, a zone behind UTC would get the day before).
     */
    @Override public final void onPositiveButtonClick(Object result) {
        OutputKeepActivity page = this.activity;
        Pair range = (Pair) result;
        SimpleDateFormat utcDay = new SimpleDateFormat("yyyyMMdd");
        utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateText = utcDay.format(new Date((Long) range.first));
        page.firstDate = dateText;
        dateText = utcDay.format(new Date((Long) range.second));
        page.lastDate = dateText;
        dateText = AppHelper.convertDateFormat(page.firstDate, "yyyyMMdd", "yyyy-MM-dd") + " ~ " + AppHelper.convertDateFormat(page.lastDate, "yyyyMMdd", "yyyy-MM-dd");
        page.dateRangeText.setText(dateText);
    }
}
