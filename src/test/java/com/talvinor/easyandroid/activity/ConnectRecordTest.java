/*
 * Tests the connection-log screens. logCall writes rows that the log list shows newest first,
 * followed by one row of another view type; a tap on a row opens the record in four tabs. Also
 * checks the top-bar icons and back button, and that yes in the clear dialog empties both the list
 * and the stored records, leaving one row of type 0.
 */
package com.talvinor.easyandroid.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class ConnectRecordTest {

    /**
     * Reads the text of a laid-out row; findViewHolderForAdapterPosition gives null for a position
     * that has no holder.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsNewestFirstAndARowOpensItsTabs() {
        logCall("GET", "/old", "20240101080000", "", "[1,2]", "", 0);
        // The later time stamp makes this call the newest, and so the first row.
        logCall("POST", "/new", "20240102090000", "{\"a\":1}", "{\"ok\":true}", "timeout", -99);

        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        assertEquals(R.drawable.lay_ic_chevron_left, shadowOf(log.topBar.leftButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lay_ic_delete, shadowOf(log.topBar.rightButton.getDrawable()).getCreatedFromResId());
        RecyclerView list = log.recyclerView;
        // Two calls give three items: the extra item at position 2 has view type 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("/new", rowText(list, 0, R.id.tv_url));
        // The stored yyyyMMddHHmmss time is shown as yyyy-MM-dd HH:mm:ss.
        assertEquals("2024-01-02 09:00:00", rowText(list, 0, R.id.tv_time));
        assertEquals("/old", rowText(list, 1, R.id.tv_url));
        assertEquals(2, list.getAdapter().getItemViewType(2));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ConnectRecordDataActivity data = nextScreen(log);
        assertEquals(4, data.tabLayout.getTabCount());
        assertEquals("Request", data.tabLayout.getTabAt(1).getText());
        assertTrue(pageText(data, 0).contains("/new"));
        // The request body is shown pretty-printed with two-space indents.
        assertEquals("{\n  \"a\": 1\n}", pageText(data, 1));
        // The fourth tab shows the error text of the call.
        assertEquals("timeout", pageText(data, 3));

        assertEquals(R.drawable.lay_ic_chevron_left, shadowOf(data.topBar.leftButton.getDrawable()).getCreatedFromResId());
        // The detail screen has no clear action, so its right button is invisible.
        assertEquals(View.INVISIBLE, data.topBar.rightButton.getVisibility());
        data.topBar.leftButton.performClick();
        assertTrue(data.isFinishing());
    }

    @Test
    public void yesInTheClearDialogEmptiesTheLog() throws Exception {
        // The copied database goes in place before the call is logged.
        copyHostDatabase();
        logCall("GET", "/a", "20240101080000", "", "", "", 0);
        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        // One call plus the trailing row makes two items.
        assertEquals(2, log.recyclerView.getAdapter().getItemCount());

        log.topBar.rightButton.performClick();
        assertEquals("確定要清除記錄嗎?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Runs the work posted by the clear, so the list has been refreshed before it is read.
        idle();

        assertEquals(1, log.recyclerView.getAdapter().getItemCount());
        assertEquals(0, log.recyclerView.getAdapter().getItemViewType(0));
        // The stored records are read back too, so the clear is checked in the database and not
        // only in the list.
        assertEquals(0, AppHelper.loadRecords(log, 50, 0).size());
    }

    /** The text of a page of the record's pager. */
    static String pageText(ConnectRecordDataActivity data, int page) {
        // Fails with the page number when the pager has no view for that page.
        View shown = showPage(data.viewPager, page);
        assertNotNull("no page " + page, shown);
        return ((TextView) shown.findViewById(R.id.tv_detail)).getText().toString();
    }
}
