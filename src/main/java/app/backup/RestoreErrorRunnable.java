/*
 * Posted by RestoreRunnable for an IOException, including the one it throws itself when
 * isValidBackup fails after unzipping. It dismisses the loading dialog, then toasts restore_error
 * on the activity of the target, which must be a RestoreActivityListener.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.RestoreActivityListener;
import app.model.theme.UiHelpers;
import app.ui.picker.LoadingDialogFragment;

import java.io.IOException;

public final class RestoreErrorRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;
    public final IOException error;

    public RestoreErrorRunnable(LoadingDialogFragment progressDialog, RestoreObserver restoreTarget, IOException error) {
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
        this.error = error;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        Activity activity = ((RestoreActivityListener) this.restoreTarget).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.restore_error));
    }
}
