/*
 * Checks the statistics detail screen for one kind of record. It seeds four cash records, three of
 * them Food, opens the first row of the statistics cost page, and reads the detail list as
 * pipe-joined strings to compare sort orders, grouping and totals. A second test edits a record
 * through the editor and checks that the list and total reload when the detail screen resumes.
 * MainActivity is started in field initialisers, and detailCtl is only set by openFood, so
 * openFood must run before detailCtl is used.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.analysis.StatisticsFragment;
import app.model.KeepDetailDto;
import app.model2.PayType;

@RunWith(RobolectricTestRunner.class)
public class StatisticsDetailTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh main
     * activity.
     */
    private final ActivityController<MainActivity> mainCtl = startMain();
    private final MainActivity main = mainCtl.get();
    private ActivityController<StatisticsDetailActivity> detailCtl;

    /** Adds Food records in March 2025 and opens the Food row of the cost page. */
    StatisticsDetailActivity openFood() {
        // The Food total is 30 + 12 + 5 = 47; the 99 Bus record belongs to another kind and must
        // not count toward it.
        storeRecord("Lunch", "20250310", 30, PayType.CASH);
        storeRecord("Dinner", "20250310", 12, PayType.CASH);
        storeRecord("Lunch", "20250312", 5, PayType.CASH);
        storeRecord("Bus", "20250311", 99, PayType.CASH);   // another kind
        StatisticsFragment f = openStatistics(main);
        RecyclerView kinds = page(f, 0).findViewById(R.id.rv_record);
        // The test depends on Food being the first row of the kinds list on the cost page.
        tap(kinds.getChildAt(0).findViewById(R.id.fl_background));
        mainCtl.pause();
        detailCtl = follow(main);
        StatisticsDetailActivity a = detailCtl.get();
        // The detail items arrive after the screen starts, so this waits until they are present
        // before returning.
        waitFor(() -> !a.items.isEmpty());
        return a;
    }

    /** Each row as "header|subtotal|name or date|money", the header part empty where it is hidden. */
    List<String> rows(StatisticsDetailActivity a) {
        // Waits until every item has a child view, so the loop below reads all rows rather than
        // only those created so far.
        waitFor(() -> a.detailList.getChildCount() == a.items.size());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.detailList.getChildCount(); i++) {
            View r = a.detailList.getChildAt(i);
            TextView title = r.findViewById(R.id.tv_title);
            // A visible header yields, for example, "2025/03/10|$42"; a hidden one yields "|", so
            // a grouped row reads "||Dinner|$12".
            String head = title.getVisibility() == View.VISIBLE
                    ? title.getText() + "|" + ((TextView) r.findViewById(R.id.tv_total)).getText() : "|";
            out.add(head + "|" + ((TextView) r.findViewById(R.id.tv_name)).getText()
                    + "|" + ((TextView) r.findViewById(R.id.tv_money)).getText());
        }
        return out;
    }

    /**
     * Taps a sort control and waits until the item count is back to its earlier size, meaning the
     * same records were reloaded; the list is then measured before rows() reads its children.
     */
    void reload(StatisticsDetailActivity a, View button) {
        int before = a.items.size();
        tap(button);
        waitFor(() -> a.items.size() == before);
        a.detailList.measure(0, 0);
    }

    @Test
    public void recordsOfOneKindByDateAndByItemInBothOrders() {
        StatisticsDetailActivity a = openFood();
        assertEquals("Food", a.kindText.getText().toString());
        assertEquals("$47", a.totalMoneyText.getText().toString());
        // The default order is by date, newest first: 12 March with $5, then 10 March with
        // subtotal 30 + 12 = 42; Dinner shares the 10 March header, so its header is hidden.
        assertEquals(List.of("2025/03/12|$5|Lunch|$5", "2025/03/10|$42|Lunch|$30", "||Dinner|$12"), rows(a));
        reload(a, a.sortIcon);   // ascending
        assertEquals(List.of("2025/03/10|$42|Lunch|$30", "||Dinner|$12", "2025/03/12|$5|Lunch|$5"), rows(a));
        reload(a, a.sortMoneyButton);   // by item, ascending
        // Grouped by item name, ascending: Dinner with $12, then Lunch with subtotal 5 + 30 = 35;
        // the second Lunch row hides its header.
        assertEquals(List.of("Dinner|$12|2025/03/10|$12", "Lunch|$35|2025/03/12|$5", "||2025/03/10|$30"), rows(a));
        reload(a, a.sortIcon);   // by item, descending
        assertEquals(List.of("Lunch|$35|2025/03/12|$5", "||2025/03/10|$30", "Dinner|$12|2025/03/10|$12"), rows(a));
        // Re-sorting leaves the overall total unchanged at 47.
        assertEquals("$47", a.totalMoneyText.getText().toString());
    }

    @Test
    public void tappingARecordOpensItForEditingAndTheListReloadsAfterTheEdit() {
        StatisticsDetailActivity a = openFood();
        // The first row in the default order is the 12 March Lunch of $5, so the edit intent must
        // carry that record and date.
        tap(a.detailList.getChildAt(0).findViewById(R.id.ll_item));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AddDetailActivity.class.getName(), edit.getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if the screen explicitly
        // sends isAdd as false.
        assertFalse(edit.getBooleanExtra("isAdd", true));
        KeepDetailDto record = (KeepDetailDto) edit.getSerializableExtra("keepData");
        assertEquals("Lunch", record.getItemName());
        assertEquals("20250312", edit.getStringExtra("selectDate"));

        detailCtl.pause();
        AddDetailActivity editor = Robolectric.buildActivity(AddDetailActivity.class, edit).setup().get();
        // The long press is expected to clear the amount, so typing 8 turns the $5 Lunch into $8
        // and the total into 30 + 12 + 8 = 50.
        editor.findViewById(R.id.iv_backspace).performLongClick();
        tap(editor.findViewById(R.id.tv_8));
        tap(editor.findViewById(R.id.iv_done));
        assertTrue(editor.isFinishing());
        // Resuming the detail screen should reload it; the wait ends once the new total of $50 is
        // shown.
        detailCtl.resume();
        waitFor(() -> a.totalMoneyText.getText().toString().equals("$50"));
        assertEquals("2025/03/12|$8|Lunch|$8", rows(a).get(0));
    }
}
