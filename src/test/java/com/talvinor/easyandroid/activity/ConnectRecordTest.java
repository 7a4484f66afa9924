package com.talvinor.easyandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.connect.AppHelper;
import app.keep.connect.database.RecordDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ConnectRecordTest {

    /** What a caller does: one row per HTTP call into the log's `record` table. */
    static void writeRecord(String method, String url, String time, String req, String res, String error, int status) {
        SQLiteDatabase db = new RecordDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("method", method);
        cv.put("url", url);
        cv.put("time", time);
        cv.put("header", "");
        cv.put("req", req);
        cv.put("res", res);
        cv.put("error", error);
        cv.put("status", status);
        db.insert("record", null, cv);
        db.close();
    }

    /** The host app's first-run step (EnterActivity): its database, whose theme colours the dialogs read. */
    public static void copyHostDatabase() throws Exception {
        File target = RuntimeEnvironment.getApplication().getDatabasePath("user_record.db");
        target.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("user_record.db");
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordsNewestFirstAndARowOpensItsTabs() {
        writeRecord("GET", "/old", "20240101080000", "", "[1,2]", "", 0);
        writeRecord("POST", "/new", "20240102090000", "{\"a\":1}", "{\"ok\":true}", "timeout", -99);

        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        RecyclerView list = log.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("/new", rowText(list, 0, R.id.tv_url));
        assertEquals("2024-01-02 09:00:00", rowText(list, 0, R.id.tv_time));
        assertEquals("/old", rowText(list, 1, R.id.tv_url));
        assertEquals(2, list.getAdapter().getItemViewType(2));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(log).getNextStartedActivity();
        ConnectRecordDataActivity data = Robolectric.buildActivity(ConnectRecordDataActivity.class, opened).setup().get();
        assertEquals(4, data.tabLayout.getTabCount());
        assertEquals("Request", data.tabLayout.getTabAt(1).getText());
        assertTrue(pageText(data, 0).contains("/new"));
        assertEquals("{\n  \"a\": 1\n}", pageText(data, 1));
        assertEquals("timeout", pageText(data, 3));

        data.topBar.leftButton.performClick();
        assertTrue(data.isFinishing());
    }

    @Test
    public void yesInTheClearDialogEmptiesTheLog() throws Exception {
        copyHostDatabase();
        writeRecord("GET", "/a", "20240101080000", "", "", "", 0);
        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        assertEquals(2, log.recyclerView.getAdapter().getItemCount());

        log.topBar.rightButton.performClick();
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("確定要清除記錄嗎?", ((TextView) asked.findViewById(R.id.tv_content)).getText().toString());
        asked.findViewById(R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, log.recyclerView.getAdapter().getItemCount());
        assertEquals(0, log.recyclerView.getAdapter().getItemViewType(0));
        assertEquals(0, AppHelper.loadRecords(log, 50, 0).size());
    }

    /** The text of the page the pager shows (its pages lie side by side, one pager width apart). */
    static String pageText(ConnectRecordDataActivity data, int page) {
        data.viewPager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < data.viewPager.getChildCount(); i++) {
            View child = data.viewPager.getChildAt(i);
            if (child.getLeft() == data.viewPager.getScrollX()) {
                return ((TextView) child.findViewById(R.id.tv_detail)).getText().toString();
            }
        }
        throw new AssertionError("no page " + page);
    }
}
