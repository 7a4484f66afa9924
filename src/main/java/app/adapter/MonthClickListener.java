package app.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import app.connect.AppHelper;
import app.db.task.DateRangeFragmentAdapter;
import app.ui.pager.YearPagerAdapter;

/**
 * Marks one month in the month grid and writes its date range into the activity as yyyyMMdd
 * strings.
 */
public final class MonthClickListener
implements View.OnClickListener {
    public final MonthSelectorAdapter monthSelectorAdapter;
    public final int holderPosition;
    public final int monPos;

    public MonthClickListener(MonthSelectorAdapter monthSelectorAdapter, int holderPosition, int monPos) {
        this.monthSelectorAdapter = monthSelectorAdapter;
        this.holderPosition = holderPosition;
        this.monPos = monPos;
    }

    @Override
    public final void onClick(View view) {
        MonthSelectorAdapter monthSelectorAdapter = this.monthSelectorAdapter;
        int holderPosition = this.holderPosition;
        int monPos = this.monPos;
        // Clear every flag first so that only the tapped month stays marked.
        for (int i = 0; i < monthSelectorAdapter.months.size(); i++) {
            monthSelectorAdapter.months.get(i).put("isClick", Boolean.FALSE);
        }
        monthSelectorAdapter.months.get(holderPosition).put("isClick", Boolean.TRUE);
        // monPos is zero-based, so 0 becomes month "01".
        monPos++;
        String mon = AppHelper.twoDigits(monPos);
        // This works only when the adapter is a YearMonthAdapter whose outer adapter is a
        // DateRangeFragmentAdapter. Otherwise the cast throws ClassCastException.
        YearPagerAdapter.YearMonthAdapter monthAdapter = (YearPagerAdapter.YearMonthAdapter) monthSelectorAdapter;
        YearPagerAdapter yearPagerAdapter = monthAdapter.outer;
        String year = monthAdapter.year;
        DateRangeFragmentAdapter fragmentAdapter = (DateRangeFragmentAdapter) yearPagerAdapter;
        if (!fragmentAdapter.monFirstDate.isEmpty() && !fragmentAdapter.monFirstDate.equals("1")) {
            // a custom first day makes the range end the day before it in the following month
            if (mon.equals("12")) {
                // monFirstDate is used as the day text, so it must already have two digits. For
                // example, 2023, 12 and "05" give 20231205 to 20240104.
                fragmentAdapter.activity.startDate = year + mon + fragmentAdapter.monFirstDate;
                // The year is added as an int before any string joins, so "2023" plus 1 becomes
                // 2024, not "20231".
                fragmentAdapter.activity.endDate = Integer.parseInt(year) + 1 + "01" + AppHelper.twoDigits(Integer.parseInt(fragmentAdapter.monFirstDate) - 1);
            } else {
                fragmentAdapter.activity.startDate = year + mon + fragmentAdapter.monFirstDate;
                fragmentAdapter.activity.endDate = year + AppHelper.twoDigits(Integer.parseInt(mon) + 1)
                        + AppHelper.twoDigits(Integer.parseInt(fragmentAdapter.monFirstDate) - 1);
            }
        } else {
            // Without a custom first day the range runs from day 01 to day 31 of the chosen month.
            fragmentAdapter.activity.startDate = year + mon + "01";
            fragmentAdapter.activity.endDate = year + mon + "31";
        }
        // Redraw the pager so the new month highlight shows.
        PagerAdapter pagerAdapter = monthAdapter.outer;
        pagerAdapter.notifyDataSetChanged();
    }
}
