/*
 * Tests the statistics fragment. Records are either typed through the record screen with addRecord
 * or stored directly with storeRecord, and openStatistics then shows the period holding the latest
 * record: a date label, the profit, an export button, and two pages, cost and income, each with a
 * pie chart of shares per kind and a list of kinds. A stored preference moves the day on which
 * each period begins, and a fragment with no records shows the no-data layout.
 */
package app.analysis;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.connect.AppHelper;
import app.model2.PayType;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own MainActivity.
     */
    private final ActivityController<MainActivity> mainCtl = startMain();
    private final MainActivity main = mainCtl.get();

    /** Records typed on the record screen; the sums pass 1,000, so the shown totals carry separators. */
    @Test
    public void sumsAndSharesOfTwoKindsInTheLatestMonth() {
        // Kind index 0 is Food, 1 is Traffic and 7 is income: costs 900+600+500=2000, income 2500.
        addRecord("20250310", 0, "900", "Lunch", "");
        addRecord("20250311", 0, "600", "Lunch", "");
        addRecord("20250312", 1, "500", "Bus", "");
        addRecord("20250315", 7, "2500", "Salary", "");
        addRecord("20250210", 0, "99", "Dinner", "");   // an earlier month: not counted
        StatisticsFragment f = openStatistics(main);
        assertEquals("2025/03", f.dateView.getText().toString());
        // Profit is income less cost: 2500-2000 gives +500.
        assertEquals("+$500", f.profitView.getText().toString());
        assertEquals(View.VISIBLE, f.exportButton.getVisibility());
        // the tab titles are drawn in another colour than the card beneath them
        assertNotEquals(Color.parseColor(f.cardColor), f.tabLayout.getTabTextColors().getDefaultColor());

        View cost = page(f, 0);
        PieChart pie = cost.findViewById(R.id.pc_pieChart);
        // The centre text puts a thousands separator in the total, 2000 shown as 2,000.
        assertEquals(main.getString(R.string.cost) + "\n$2,000", pie.getCenterText().toString());
        List<PieEntry> shares = pie.getData().getDataSet().getEntries();
        assertEquals(2, shares.size());
        // Food is 1500 of 2000, giving 75, with its label as a percent; Traffic is 500 of 2000,
        // giving 25.
        assertEquals(75f, shares.get(0).getValue(), 0.01);
        assertEquals("75%", shares.get(0).getLabel());
        assertEquals(25f, shares.get(1).getValue(), 0.01);
        RecyclerView kinds = cost.findViewById(R.id.rv_record);
        assertEquals("Food", ((TextView) kinds.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        // Amounts in the kind list carry no thousands separator, unlike the pie centre.
        assertEquals("$1500", ((TextView) kinds.getChildAt(0).findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("Traffic", ((TextView) kinds.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());

        PieChart income = page(f, 1).findViewById(R.id.pc_pieChart);
        assertEquals(main.getString(R.string.income) + "\n$2,500", income.getCenterText().toString());
        // Salary is the only income kind, so its share is all of it.
        assertEquals(100f, income.getData().getDataSet().getEntries().get(0).getValue(), 0.01);
    }

    @Test
    public void noRecordsShowTheNoDataViewAndHideExport() {
        StatisticsFragment f = openStatistics(main);
        assertEquals(View.VISIBLE, f.noDataLayout.getVisibility());
        // The button is made invisible rather than gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, f.exportButton.getVisibility());
    }

    /** With month start day 10, a latest record on 5 January falls in the period from 10 December. */
    @Test
    public void aJanuaryRecordBeforeTheStartDayCountsInThePreviousDecember() {
        // Start day 10 makes each period run from the 10th to the 9th of the next month.
        AppHelper.savePreference(main, "statisticsMonFirstDate", "10");
        storeRecord("Lunch", "20241215", 20, PayType.CASH);
        storeRecord("Lunch", "20250105", 30, PayType.CASH);
        storeRecord("Lunch", "20241209", 7, PayType.CASH);   // before the period
        StatisticsFragment f = openStatistics(main);
        // startDate and endDate are static, so they hold the period of the last fragment opened.
        assertEquals("20241210", StatisticsFragment.startDate);
        assertEquals("20250109", StatisticsFragment.endDate);
        // The label shows the month in which the period begins, not that of the latest record.
        assertEquals("2024/12", f.dateView.getText().toString());
        PieChart pie = page(f, 0).findViewById(R.id.pc_pieChart);
        // 20 on 15 December plus 30 on 5 January is 50; the 7 on 9 December lies outside.
        assertEquals(main.getString(R.string.cost) + "\n$50", pie.getCenterText().toString());
    }
}
