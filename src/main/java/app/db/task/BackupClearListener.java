/*
 * Clears every record after the user confirms. It empties the kind, item and history tables,
 * resets use_time on every currency row, and reseeds default data. It then shows a completion
 * dialog whose only way out is Yes, which relaunches EnterActivity.
 */
package app.db.task;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.ui.picker.BasicDialog;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.BackupRestoreActivity;
import com.talvinor.easykeep.activity.EnterActivity;

public class BackupClearListener extends BasicDialog {
    public final BackupRestoreActivity activity;

    public BackupClearListener(BackupRestoreActivity activity, Activity act, String message) {
        super(act, message);
        this.activity = activity;
    }

    @Override public void onYesClick(View view) {
        RecordDatabase dbHelper = new RecordDatabase(activity);
        // wipe kinds, items and history and reset currency usage
        dbHelper.deleteRows("ekkind", "");
        dbHelper.deleteRows("ekitem", "");
        dbHelper.deleteRows("ekhist", "");
        ContentValues values = new ContentValues();
        values.put("use_time", 0);
        // An empty where clause with no arguments updates every ekcurr row.
        dbHelper.database.update("ekcurr", values, "", new String[0]);
        // Reseeding runs on the same helper before close, so the defaults are written into the
        // just-emptied tables.
        AppHelper.initDefaultData(activity, dbHelper);
        dbHelper.database.close();
        BasicDialog dialog = new BasicDialog(activity, activity.getString(R.string.clear_complete)) {
            @Override public void onYesClick(View view) {
                BackupClearListener.this.activity.navigator.relaunch(EnterActivity.class, 2);
            }
        };
        // Hiding No and turning off cancel leave Yes as the only way out, so the app always
        // relaunches after a clear.
        dialog.hideNoButton();
        dialog.dialog.setCancelable(false);
    }
}
