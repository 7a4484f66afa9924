/*
 * Failure step of creating a backup, posted with runOnUiThread by CreateBackupRunnable after an
 * IOException and after the database is closed. It dismisses the loading dialog, then shows the
 * backup_fail toast on the activity of the listener. The listener must be a BackupHost, or the
 * cast throws ClassCastException.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.BackupHost;

import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

import java.io.IOException;

public final class BackupFailRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final BackupListener listener;
    public final IOException error;

    public BackupFailRunnable(LoadingDialogFragment progressDialog, BackupListener listener, IOException error) {
        this.progressDialog = progressDialog;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        Activity activity = ((BackupHost) this.listener).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.backup_fail));
    }
}
