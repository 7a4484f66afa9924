/*
 * Confirmation dialog whose yes action wipes every row of the record table and then swaps the
 * screen's list adapter for one over an empty list.
 */
package app.connect.listeners;

import android.app.Activity;

import com.talvinor.easyandroid.activity.ConnectRecordActivity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import app.easy.connect.adapter.record.ConnectRecordAdapter;
import app.easy.connect.dialog.MessageDialog;
import app.keep.connect.database.RecordDbHelper;

/**
 * Confirmation dialog for clearing the connect records.
 *
 * @see ConnectRecordActivity
 */
public class ClearRecordDialog extends MessageDialog {
    public final ConnectRecordActivity activity;

    public ClearRecordDialog(
            ConnectRecordActivity activity,
            final Activity context,
            String msg
    ) {
        super(context, msg);
        this.activity = activity;
    }

    /**
     * Deletes every connection record and empties the list on screen.
     */
    @Override
    public void onYesClick(View view) {
        // A fresh helper opens the writable database just for this delete, and it is closed right
        // after.
        SQLiteDatabase database = new RecordDbHelper(activity).getWritableDatabase();
        // A null where clause with null arguments deletes every row.
        database.delete("record", null, null);
        database.close();
        // An adapter over an empty list makes the list show its single no-data row instead of the
        // stale records.
        activity.recyclerView.setAdapter(new ConnectRecordAdapter(activity, new ArrayList<>()));
    }
}
