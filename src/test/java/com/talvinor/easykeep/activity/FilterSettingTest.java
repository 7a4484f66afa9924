/*
 * Tests FilterSettingActivity opened from the statistics filter button. The first test filters by
 * credit card and checks the static pay filter, pie total, kind list and cost-type label. The
 * second opens the filter with no records, so its currency spinner is empty, and checks that done
 * keeps the shown currency id.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analysis.StatisticsFragment;
import app.model2.PayType;

@RunWith(RobolectricTestRunner.class)
public class FilterSettingTest {
    private final ActivityController<MainActivity> mainCtl = startMain();
    private final MainActivity main = mainCtl.get();

    @Test
    public void aPayTypeFilterSumsOnlyThatPayType() {
        // The cash 30 is filtered out, and the credit card records give 10 + 5 = 15; Bus and Taxi
        // both fall under the one kind Traffic, so the kind list has one row.
        storeRecord("Lunch", "20250310", 30, PayType.CASH);
        storeRecord("Bus", "20250312", 10, PayType.CREDIT_CARD);
        storeRecord("Taxi", "20250313", 5, PayType.CREDIT_CARD);
        StatisticsFragment f = openStatistics(main);
        FilterSettingActivity a = openOver(mainCtl, f.filterButton);
        // The currency spinner starts on USD.
        assertEquals("USD", a.currencySpinner.getSelectedItem());
        a.costTypeSpinner.setSelection(2);   // credit card
        tap(a.doneButton);
        backToStatistics(mainCtl, a, f);
        assertEquals(PayType.CREDIT_CARD, StatisticsFragment.payFilter);
        PieChart pie = page(f, 0).findViewById(R.id.pc_pieChart);
        assertEquals(main.getString(R.string.cost) + "\n$15", pie.getCenterText().toString());
        RecyclerView kinds = page(f, 0).findViewById(R.id.rv_record);
        assertEquals(1, kinds.getAdapter().getItemCount());
        assertEquals("Traffic", ((TextView) kinds.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals(main.getString(R.string.cost_type) + ": " + main.getString(R.string.credit_card),
                ((TextView) page(f, 0).findViewById(R.id.tv_costType)).getText().toString());
    }

    @Test
    public void doneWithNoCurrencyUsedYetKeepsTheShownCurrency() {
        StatisticsFragment f = openStatistics(main);
        // The shown currency id is read before the filter opens, so it can be compared after done.
        String shown = StatisticsFragment.currentId;
        FilterSettingActivity a = openOver(mainCtl, f.filterButton);
        // With no records yet, the spinner offers no currency at all.
        assertEquals(0, a.currencySpinner.getCount());
        a.costTypeSpinner.setSelection(1);   // cash
        tap(a.doneButton);
        backToStatistics(mainCtl, a, f);
        assertEquals(PayType.CASH, StatisticsFragment.payFilter);
        assertEquals(shown, StatisticsFragment.currentId);
    }
}
