/*
 * RestoreRunnable posts it on the UI thread from its BackupPasswordException catch, once the
 * database is closed. Its run first dismisses the loading dialog, then shows the restore_pwd_error
 * toast on the listener's activity. The password in question is the one placed between the two
 * salts when the archive is unzipped.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.RestoreActivityListener;
import app.error.BackupPasswordException;
import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

/**
 * Shown when restore raises BackupPasswordException, reported as a wrong password; the target must be
 * a RestoreActivityListener.
 */
public final class RestorePasswordErrorRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;
    public final BackupPasswordException error;

    public RestorePasswordErrorRunnable(LoadingDialogFragment progressDialog, RestoreObserver restoreTarget, BackupPasswordException error) {
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
        this.error = error;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        Activity activity = ((RestoreActivityListener) this.restoreTarget).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.restore_pwd_error));
    }
}
