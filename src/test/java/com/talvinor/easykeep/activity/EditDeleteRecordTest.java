/*
 * Tests editing and deleting records from the home list and deleting items from the item picker,
 * checking both the screens and the database. openRow taps a row of the home schedule list and
 * returns the AddDetailActivity it opens. count reads an item's use_count from ekitem, and useTime
 * sums use_time over ekcurr. After each change, main is paused, resumed and settled before the
 * home list is read again.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.analysis.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class EditDeleteRecordTest {
    /**
     * Assigned by each test from startMain.
     */
    private ActivityController<MainActivity> main;

    private AddDetailActivity openRow(int pos) {
        HomeFragment home = home(main);
        tap(row(home.scheduleList, pos).findViewById(R.id.fl_background));
        return nextScreen(main.get());
    }

    private String count(String item) {
        // Tests read null as the item's row being gone.
        return query("SELECT use_count FROM ekitem WHERE name = ?", item);
    }

    private String useTime() {
        return query("SELECT SUM(use_time) FROM ekcurr");
    }

    @Test
    public void tappedRowOpensForEditAndSaveMovesTheCounters() {
        main = startMain();
        addRecord(main, "Lunch", "12");
        AddDetailActivity edit = openRow(0);
        // Opened from a row, the screen is in edit mode and shows the stored item and amount.
        assertFalse(edit.isAdding);
        assertEquals("Lunch", edit.itemEdit.getText().toString());
        assertEquals("$12", edit.moneyView.getText().toString());
        // Typing "+3" after the shown 12 makes the amount 15.
        type(edit.calculatorView, "+3");
        edit.itemEdit.setText("Dinner");
        tap(edit.doneButton);
        assertTrue(edit.isFinishing());

        // Renaming moves the use count from Lunch (1 to 0) to Dinner (0 to 1), while the currency
        // use time stays 1 because one record is still stored.
        assertEquals("15", query("SELECT money FROM ekhist"));
        assertEquals("0", count("Lunch"));
        assertEquals("1", count("Dinner"));
        assertEquals("1", useTime());
        main.pause().resume();
        settle();
        TextView item = row(home(main).scheduleList, 0).findViewById(R.id.tv_item);
        assertEquals("Dinner", item.getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheRecordAndDropsAnItemAtZero() {
        main = startMain();
        addRecord(main, "Lunch", "12");
        addRecord(main, "Lunch", "5");
        addRecord(main, "Tea", "3");
        assertEquals("3", useTime());

        // Rows follow the order the records were added: row 0 is Lunch 12 and row 2 is Tea.
        AddDetailActivity tea = openRow(2);
        tap(tea.findViewById(R.id.iv_right));
        assertEquals(tea.getString(R.string.delete_record_notice), dialogText());
        pressYes();
        assertTrue(tea.isFinishing());
        // Deleting Tea's only record removes the Tea item entirely.
        assertNull(count("Tea"));
        main.pause().resume();
        settle();

        AddDetailActivity lunch = openRow(0);
        tap(lunch.findViewById(R.id.iv_right));
        pressYes();
        // Removing Lunch 12 leaves Lunch's count at 1, use time at 1 and only the 5 record in
        // ekhist.
        assertEquals("1", count("Lunch"));
        assertEquals("1", useTime());
        assertEquals("5", query("SELECT money FROM ekhist"));
        main.pause().resume();
        settle();
        assertEquals(1, home(main).details.size());
    }

    @Test
    public void moreDialogListsEveryItemAndLongPressDeletesOneWithItsRecords() {
        main = startMain();
        addRecord(main, "Lunch", "12");
        addRecord(main, "Tea", "3");
        addRecord(main, "Cake", "4");
        tap(home(main).scheduleIcon);
        AddDetailActivity add = nextScreen(main.get());
        // A 1500 ms press opens a popup instead of picking the item, so the edit field stays
        // empty; the popup is dismissed before going on.
        press(row(add.itemList, 0).findViewById(R.id.tv_itemName), 1500);
        assertEquals("", add.itemEdit.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The picker shows items at positions 0 to 6 and the more cell at 7, while the dialog it
        // opens lists all eight items.
        TextView more = row(add.itemList, 7).findViewById(R.id.tv_itemName);
        assertEquals(add.getString(R.string.more_), more.getText().toString());
        tap(more);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView all = dialog.findViewById(R.id.rv_button);
        assertEquals(add.items.size(), all.getAdapter().getItemCount());
        assertEquals(8, add.items.size());
        TextView lunch = row(all, 0).findViewById(R.id.tv_itemName);
        assertEquals("Lunch", lunch.getText().toString());

        // A long press inside the dialog keeps it open; tapping the popup's background and
        // confirming deletes Lunch.
        press(lunch, 1500);
        assertTrue(dialog.isShowing());
        assertEquals("", add.itemEdit.getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.cl_background));
        pressYes();

        // Lunch's item and its one record go: 3 records become 2, use time drops to 2, and the
        // open dialog's list shrinks from 8 to 7.
        assertNull(count("Lunch"));
        assertEquals("2", query("SELECT COUNT(*) FROM ekhist"));
        assertEquals("2", useTime());
        assertEquals(7, all.getAdapter().getItemCount());
    }
}
