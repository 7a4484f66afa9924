/*
 * Robolectric tests of the home fragment. Each test starts MainActivity through AppDriver, writes
 * item and history rows straight into the database, then drives the calendar listener or taps
 * views and calls settle() before it reads the calendar dots, the day list, the currency-and-total
 * line and any started intent. Together they cover net totals per day, currency switching, fast
 * day changes, collapsing the calendar, and the add icon being hidden by a scroll and brought
 * back.
 */
package app.analysis;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;
import com.talvinor.easykeep.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.adapter.CurrencyAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> main;
    private HomeFragment home;

    /**
     * Parses in the default time zone, giving the same kind of Date the calendar listener
     * receives.
     */
    private static Date day(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
    }

    /**
     * Writes one ekitem row of the kind with use_count 1, then one ekhist row for that item in the
     * USD currency with pay "0" and an empty remark; date and money are stored as the strings
     * given.
     */
    private void record(String kindId, String item, String date, String money) {
        ContentValues v = new ContentValues();
        v.put("kind_id", kindId);
        v.put("name", item);
        v.put("use_count", 1);
        long itemId = insert("ekitem", v);
        v = new ContentValues();
        v.put("item_id", itemId);
        // Assumes the currency table holds a row whose name_short is USD.
        v.put("curr_id", query("SELECT id FROM ekcurr WHERE name_short = ?", "USD"));
        v.put("date", date);
        v.put("pay", "0");
        v.put("money", money);
        v.put("remark", "");
        insert("ekhist", v);
    }

    /** Picks a currency by its short name in Home's overlay list. */
    private void pickCurrency(String nameShort) {
        tap(home.currencyText);
        RecyclerView list = home.currencyPicker.findViewById(R.id.rv_currency);
        CurrencyAdapter adapter = (CurrencyAdapter) list.getAdapter();
        // Scanning from the end and overwriting pos leaves the first match counted from the top;
        // with no match pos stays -1.
        int pos = -1;
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            if (nameShort.equals(adapter.items.get(i).get("name_short"))) pos = i;
        }
        tap(row(list, pos).findViewById(R.id.cl_currency));
    }

    private String total() {
        // For example "$" and "+70" give "$ +70".
        return home.currencyText.getText() + " " + home.dateCostText.getText();
    }

    @Test
    public void monthDotsDayRowsNetTotalCurrencyAndAdd() throws Exception {
        main = startMain();
        home = home(main);
        // On 1 March, Salary (kind 8) 100 minus Lunch (kind 1) 30 gives the net +70, so kind 8
        // counts as income and kind 1 as cost.
        record("1", "Lunch", "20240301", "30");
        record("8", "Salary", "20240301", "100");
        record("1", "Tea", "20240305", "8");
        home.calendarListener.onMonthScroll(day("20240301"));
        settle();

        // One dot per record of the day: two on 1 March, one on 5 March.
        assertEquals(2, home.calendarView.getEvents(day("20240301")).size());
        assertEquals(1, home.calendarView.getEvents(day("20240305")).size());
        assertEquals(2, home.scheduleList.getAdapter().getItemCount());
        View first = row(home.scheduleList, 0);
        assertEquals("Lunch", ((TextView) first.findViewById(R.id.tv_item)).getText().toString());
        assertEquals("$30", ((TextView) first.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("$ +70", total());

        pickCurrency("EUR");
        // No record is in EUR, so the total shows 0 with no sign.
        assertEquals("€ 0", total());
        pickCurrency("USD");
        assertEquals("$ +70", total());

        home.calendarListener.onDayClick(day("20240305"));
        settle();
        // 5 March holds only Tea at 8, a cost, so the total is -8.
        assertEquals("$ -8", total());
        tap(home.scheduleIcon);
        Intent add = shadowOf(main.get()).getNextStartedActivity();
        // The add screen receives the selected day as yyyyMMdd.
        assertEquals("20240305", add.getStringExtra("selectDate"));
        assertTrue(add.getBooleanExtra("isAdd", false));
    }

    @Test
    public void currencyPickOnAnEmptyDayShowsZeroNotAnOlderDaysTotal() throws Exception {
        main = startMain();
        home = home(main);
        record("1", "Lunch", "20240301", "30");
        home.calendarListener.onMonthScroll(day("20240301"));
        settle();
        assertEquals("$ -30", total());
        home.calendarListener.onDayClick(day("20240310"));
        settle();
        // The 1 March total of -30 must not survive the switch to the empty 10 March.
        pickCurrency("USD");
        assertEquals("$ 0", total());
    }

    @Test
    public void twoDaysTappedInQuickSuccessionShowOnlyTheLaterDay() throws Exception {
        main = startMain();
        home = home(main);
        record("1", "Lunch", "20240301", "30");
        record("1", "Tea", "20240305", "8");
        // Both taps come before settle(), so the work for 1 March and 5 March is pending at the
        // same time.
        home.calendarListener.onDayClick(day("20240301"));
        home.calendarListener.onDayClick(day("20240305"));
        settle();
        assertEquals(1, home.scheduleList.getAdapter().getItemCount());
        assertEquals("Tea", ((TextView) row(home.scheduleList, 0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals("$ -8", total());
    }

    @Test
    public void calendarIconCollapsesAndExpandsTheCalendar() {
        main = startMain();
        home = home(main);
        tap(home.calendarIcon);
        assertEquals(View.GONE, home.calendarView.getVisibility());
        assertFalse(home.calendarExpanded);
        tap(home.calendarIcon);
        assertEquals(View.VISIBLE, home.calendarView.getVisibility());
        assertTrue(home.calendarExpanded);
    }

    @Test
    public void aScrollOfTheListHidesAddUntilADayOrTheCalendarIconIsTapped() throws Exception {
        main = startMain();
        home = home(main);
        // Ten rows on one day give the list content to scroll.
        for (int i = 0; i < 10; i++) record("1", "Lunch" + i, "20240301", "30");
        home.calendarListener.onDayClick(day("20240301"));
        settle();
        // The scroll reaches CalendarState.onScrolled, which clears expanded and makes the add
        // icon take no taps.
        home.scheduleList.scrollBy(0, 200);
        assertFalse(home.scheduleIcon.isClickable());
        assertFalse(home.calendarState.expanded);
        home.calendarListener.onDayClick(day("20240301"));
        // The day tap makes the icon clickable again at once, before any pending work is run.
        assertTrue(home.scheduleIcon.isClickable());
        settle();

        home.scheduleList.scrollBy(0, 200);
        assertFalse(home.scheduleIcon.isClickable());
        tap(home.calendarIcon);
        // A tap on the calendar icon resets the flag too, so the next scroll can hide the icon
        // again.
        assertTrue(home.calendarState.expanded);
        tap(home.scheduleIcon);
        assertEquals(AddDetailActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
