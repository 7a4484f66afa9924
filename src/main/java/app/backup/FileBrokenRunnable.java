/*
 * Posted by RestoreRunnable when a NullPointerException escapes any restore step, after the
 * database is closed. It dismisses the loading dialog and toasts file_broken_error on the target's
 * activity. The target must be a RestoreActivityListener, or the cast throws ClassCastException.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.RestoreActivityListener;
import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

public final class FileBrokenRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;
    public final NullPointerException error;

    public FileBrokenRunnable(LoadingDialogFragment progressDialog, RestoreObserver restoreTarget, NullPointerException error) {
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
        this.error = error;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        Activity activity = ((RestoreActivityListener) this.restoreTarget).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.file_broken_error));
    }
}
