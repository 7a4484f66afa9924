/*
 * Adds a record from Home through the record screen, checking each step on screen, the rows it
 * stores and Home's list and day total. The second test checks that Done is refused, each time
 * with its own toast, for zero money, an empty name and too large an amount, and that nothing is
 * stored.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.analysis.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class AddRecordTest {
    @Test
    public void formulaRecordFromHomeIsStoredCountedAndListedWithItsTotal() throws Exception {
        ActivityController<MainActivity> main = startMain();
        HomeFragment home = home(main);
        tap(home.scheduleIcon);
        AddDetailActivity add = nextScreen(main.get());

        // Each page of the kind grid is itself a RecyclerView. Tapping row 1 of the first page is
        // expected to choose kinds.get(1), so the page's positions follow the kinds list.
        RecyclerView firstPage = row(add.kindList, 0).findViewById(R.id.rv_page);
        tap(row(firstPage, 1));
        String traffic = add.kinds.get(1).getId();
        assertEquals(traffic, add.kindId);
        // 12 + 3.5 - 1 gives 14.5, shown with the dollar sign.
        type(add.calculatorView, "12+3.5-1");
        assertEquals("$14.5", add.moneyView.getText().toString());
        tap(add.typeIcon);
        assertEquals(add.getString(R.string.credit_card), add.typeView.getText().toString());
        tap(add.calculatorView.findViewById(R.id.ll_currency));
        RecyclerView currencies = add.overlayView.findViewById(R.id.rv_currency);
        tap(row(currencies, 0).findViewById(R.id.cl_currency));
        String curr = add.currencyId;
        // Choosing a currency also saves its id as "curr" in the "curr" preferences.
        assertEquals(curr, add.getSharedPreferences("curr", 0).getString("curr", ""));
        tap(add.titleView);
        add.datePicker.calendar.scrollRight();
        String picked = add.datePicker.selectedDate;
        // The date the picker holds after the scroll is expected to be a first of a month.
        assertTrue(picked.endsWith("01"));
        tap(add.datePicker.doneButton);
        assertEquals(picked, add.selectedDate);
        add.itemEdit.setText("Taxi");
        add.remarkEdit.setText("airport");
        tap(add.doneButton);
        assertTrue(add.isFinishing());

        String id = query("SELECT id FROM ekitem WHERE name = ? AND kind_id = ? AND use_count = 1", "Taxi", traffic);
        assertNotNull(id);
        // Pay 1 is stored for the credit card chosen above; the date is the picked yyyyMMdd
        // string, which is parsed again below.
        assertEquals("14.5|1|" + curr + "|airport|" + picked, query(
                "SELECT money || '|' || pay || '|' || curr_id || '|' || remark || '|' || date FROM ekhist WHERE item_id = ?", id));
        // One saved record is expected to leave this currency with a use_time of 1.
        assertEquals("1", query("SELECT use_time FROM ekcurr WHERE id = ?", curr));

        // Pausing and resuming makes Home reload; settle lets its query threads deliver before the
        // month is moved.
        main.pause().resume();
        settle();
        // Home's calendar is moved to the picked month, which need not be the current one, so the
        // new record falls in the list.
        home.calendarListener.onMonthScroll(new SimpleDateFormat("yyyyMMdd").parse(picked));
        settle();
        View row = row(home.scheduleList, 0);
        assertEquals("Taxi", ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_cost)).getText().toString().endsWith("14.5"));
        // The day's total shows the cost as a negative sum.
        assertEquals("-14.5", home.dateCostText.getText().toString());
    }

    @Test
    public void saveRefusesZeroAnEmptyNameAndMoreThan999999999() {
        startMain();
        // The record screen is started directly, with its date passed in; startMain has already
        // seeded the database.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddDetailActivity.class)
                .putExtra("selectDate", "20240301");
        AddDetailActivity add = AppDriver.<AddDetailActivity>start(in).get();
        add.itemEdit.setText("Lunch");
        type(add.calculatorView, "5");
        // Backspace leaves the amount at zero, so Done has to be refused for want of money.
        tap(add.calculatorView.findViewById(R.id.iv_backspace));
        tap(add.doneButton);
        assertEquals(add.getString(R.string.please_key_money), toast());
        type(add.calculatorView, "5");
        add.itemEdit.setText("");
        tap(add.doneButton);
        assertEquals(add.getString(R.string.please_enter_name), toast());
        add.itemEdit.setText("Lunch");
        // The amount is still 5, so nine more zeros make 5000000000, which is above 999999999.
        type(add.calculatorView, "000000000");
        tap(add.doneButton);
        assertEquals(add.getString(R.string.money_too_large), toast());
        assertFalse(add.isFinishing());
        // A press held past the long-press timeout on backspace clears the whole amount, not one
        // digit.
        press(add.calculatorView.findViewById(R.id.iv_backspace), 1500);
        assertEquals("$0", add.moneyView.getText().toString());
        assertEquals("0", query("SELECT COUNT(*) FROM ekhist"));
    }
}
