/*
 * Confirm dialog whose Yes does nothing. The activity argument is taken but not stored, and only
 * the message reaches BasicDialog.
 */
package app.db.task;

import android.app.Activity;
import android.view.View;

import app.ui.picker.BasicDialog;
import com.talvinor.easykeep.activity.BackupRestoreActivity;

public class BackupRestoreEmptyDialog extends BasicDialog {
    public BackupRestoreEmptyDialog(BackupRestoreActivity activity, Activity act, String message) {
        super(act, message);
    }

    @Override public void onYesClick(View view) {
    }
}
