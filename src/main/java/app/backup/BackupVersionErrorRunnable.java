/*
 * RestoreRunnable posts this through runOnUiThread from its BackupVersionException catch, after
 * closing the database. Its run dismisses the loading dialog and toasts backup_ver_error on the
 * listener's activity. It is one of five restore outcomes sharing this dismiss-then-report shape;
 * the others differ only in message, or for success, in opening a dialog.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.RestoreActivityListener;
import app.error.BackupVersionException;
import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

/**
 * Shown when restore raises BackupVersionException; the target must be a RestoreActivityListener,
 * and the dialog is handled before the toast.
 */
public final class BackupVersionErrorRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;
    public final BackupVersionException error;

    public BackupVersionErrorRunnable(LoadingDialogFragment progressDialog, RestoreObserver restoreTarget, BackupVersionException error) {
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
        this.error = error;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        Activity activity = ((RestoreActivityListener) this.restoreTarget).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.backup_ver_error));
    }
}
