/*
 * Tests ChooseDateRangeActivity as opened from the statistics tab. It covers the whole range,
 * month, year and custom range types, the done button's checks, an empty month pager and a custom
 * month start day. Each test stores records, opens statistics, picks a range through choose and
 * confirms with done. The result is read from the fragment's date label, its static startDate,
 * endDate, periodType and needsReload fields, and the pie chart's centre text. choose taps a type
 * by list position (0 all, 1 month, 2 year, 3 custom), and month finds a month cell on its year's
 * page.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.model2.DateRangeType;
import app.model2.PayType;
import app.ui.pager.YearPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ChooseDateRangeTest {
    /**
     * Being fields, the controller and activity are created anew with each test instance, so every
     * test gets its own main screen.
     */
    private final ActivityController<MainActivity> mainCtl = startMain();
    private final MainActivity main = mainCtl.get();

    ChooseDateRangeActivity choose(StatisticsFragment f, int type) {
        ChooseDateRangeActivity a = openOver(mainCtl, f.dateLayout);
        // Position 0 is never tapped: choose(f, 0) keeps the type the screen opens with, which the
        // first test shows yields ALL_RANGE.
        if (type > 0) tap(a.chooseTypeList.getChildAt(type));
        return a;
    }

    /** The month cell of the month pager's page for year. */
    View month(ChooseDateRangeActivity a, String year, int mon) {
        // Pages are matched by their adapter's year instead of by child index, and the cell is
        // child mon - 1, so March is child 2.
        for (int i = 0; i < a.monthPager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) a.monthPager.getChildAt(i);
            if (((YearPagerAdapter.YearMonthAdapter) grid.getAdapter()).year.equals(year)) return grid.getChildAt(mon - 1).findViewById(R.id.tv_button);
        }
        // Fails the test when no attached page belongs to the year.
        throw new AssertionError("no page for " + year);
    }

    void done(ChooseDateRangeActivity a, StatisticsFragment f) {
        tap(a.doneButton);
        backToStatistics(mainCtl, a, f);
    }

    String costTotal(StatisticsFragment f) {
        // The centre text is the cost label, a line break and the total; stripping the label turns
        // it into just "$48", for example.
        return ((PieChart) page(f, 0).findViewById(R.id.pc_pieChart)).getCenterText().toString()
                .replace(main.getString(R.string.cost) + "\n", "");
    }

    @Test
    public void eachPeriodType() {
        storeRecord("Lunch", "20240505", 8, PayType.CASH);
        storeRecord("Lunch", "20250310", 30, PayType.CASH);
        storeRecord("Bus", "20251105", 10, PayType.CASH);
        StatisticsFragment f = openStatistics(main);

        // Whole range runs from the earliest record to the latest and sums every one of them: 8 +
        // 30 + 10 = 48.
        ChooseDateRangeActivity a = choose(f, 0);   // all: earliest to latest record
        done(a, f);
        assertEquals(DateRangeType.ALL_RANGE, StatisticsFragment.periodType);
        assertEquals("2024/05/05 - 2025/11/05", f.dateView.getText().toString());
        assertEquals("$48", costTotal(f));

        a = choose(f, 1);
        // Only the 30 record falls in March 2025.
        tap(month(a, "2025", 3));
        done(a, f);
        assertEquals("2025/03", f.dateView.getText().toString());
        assertEquals("$30", costTotal(f));

        a = choose(f, 2);
        RecyclerView years = a.yearList;
        // The year list starts at the latest year, 2025, so child 1 is 2024, whose only record is
        // the 8 one.
        assertEquals("2025", ((TextView) years.getChildAt(0).findViewById(R.id.tv_button)).getText().toString());
        tap(years.getChildAt(1).findViewById(R.id.tv_button));
        done(a, f);
        assertEquals("2024", f.dateView.getText().toString());
        assertEquals("$8", costTotal(f));

        // Twelve scrollLeft calls on the start popup move the start a year back; the label then
        // runs from 1 January of last year to 31 December of this one.
        a = choose(f, 3);   // custom: the current year, its start moved back twelve months
        String year = AppHelper.formatDate(AppHelper.getCurrentDateTime(), "yyyyMMddHHmmss", "yyyy");
        tap(a.fromLayout);
        for (int i = 0; i < 12; i++) a.datePopup.calendar.scrollLeft();
        tap(a.datePopup.doneButton);
        done(a, f);
        // Only when last year is 2025 do the 30 and 10 records fall inside the range, giving $40;
        // in any other year the total is $0.
        int last = Integer.parseInt(year) - 1;
        assertEquals(last + "/01/01 - " + year + "/12/31", f.dateView.getText().toString());
        assertEquals(last == 2025 ? "$40" : "$0", costTotal(f));
    }

    @Test
    public void doneRefusesAMissingDateOrAStartAfterEnd() {
        storeRecord("Lunch", "20250310", 30, PayType.CASH);
        StatisticsFragment f = openStatistics(main);
        ChooseDateRangeActivity a = choose(f, 1);   // no month picked
        tap(a.doneButton);
        // In month mode with no cell tapped, done refuses with plz_date.
        assertEquals(main.getString(R.string.plz_date), toast());
        // Switching to custom and scrolling the start twelve months forward puts it after the end,
        // so done answers with begLargEnd.
        tap(a.chooseTypeList.getChildAt(3));
        tap(a.fromLayout);
        for (int i = 0; i < 12; i++) a.datePopup.calendar.scrollRight();
        tap(a.datePopup.doneButton);
        tap(a.doneButton);
        assertEquals(main.getString(R.string.begLargEnd), toast());
        // Both refusals leave the screen open and do not flag statistics for reload.
        assertFalse(a.isFinishing());
        assertFalse(StatisticsFragment.needsReload);
    }

    @Test
    public void monthTabWithNoRecordsShowsAnEmptyPager() {
        StatisticsFragment f = openStatistics(main);
        ChooseDateRangeActivity a = choose(f, 1);
        assertEquals(View.VISIBLE, a.chooseMonLayout.getVisibility());
        // With no records the month layout still shows, but the pager has zero pages.
        assertEquals(0, a.monthPager.getAdapter().getCount());
    }

    /** With month start day 10, a record on 3 March makes February's period choosable too. */
    @Test
    public void customStartDayMarksEveryPeriodThatHasRecords() {
        AppHelper.savePreference(main, "statisticsMonFirstDate", "10");
        storeRecord("Lunch", "20250303", 12, PayType.CASH);
        storeRecord("Lunch", "20250325", 30, PayType.CASH);
        StatisticsFragment f = openStatistics(main);
        ChooseDateRangeActivity a = choose(f, 1);
        // Periods run from the 10th to the 9th of the next month: 3 March falls in February's
        // period and 25 March in March's, and January has none, so its cell has no listener.
        assertFalse(month(a, "2025", 1).hasOnClickListeners());
        assertTrue(month(a, "2025", 3).hasOnClickListeners());
        assertTrue(month(a, "2025", 2).hasOnClickListeners());
        tap(month(a, "2025", 2));
        done(a, f);
        // February's period spans 20250210 to 20250309 and holds only the 12 record.
        assertEquals("20250210", StatisticsFragment.startDate);
        assertEquals("20250309", StatisticsFragment.endDate);
        assertEquals("$12", costTotal(f));
    }
}
