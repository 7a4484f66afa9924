package app.db.task;

import app.connect.AppHelper;
import com.talvinor.easykeep.activity.OutputKeepActivity;

import java.util.Date;

public final class DateRangeSelectListener implements e.j.a.d.n.s {
    public final OutputKeepActivity activity;

    public DateRangeSelectListener(OutputKeepActivity activity) {
        this.activity = activity;
    }

    /**
     * The result's a and b are read as Long millisecond times for the first and last day. Both are
     * stored as yyyyMMdd and shown as yyyy-MM-dd ~ yyyy-MM-dd.
     */
    @Override public final void a(Object result) {
        OutputKeepActivity page = this.activity;
        b.h.i.b_2 range = (b.h.i.b_2) result;
        String dateText = AppHelper.formatDate(new Date((Long) range.a), "yyyyMMdd");
        page.firstDate = dateText;
        dateText = AppHelper.formatDate(new Date((Long) range.b), "yyyyMMdd");
        page.lastDate = dateText;
        dateText = AppHelper.convertDateFormat(page.firstDate, "yyyyMMdd", "yyyy-MM-dd") + " ~ " + AppHelper.convertDateFormat(page.lastDate, "yyyyMMdd", "yyyy-MM-dd");
        page.dateRangeText.setText(dateText);
    }
}
