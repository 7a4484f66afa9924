/*
 * Success step of a restore, posted by RestoreRunnable once the database is closed. It dismisses
 * the loading dialog and opens an OpenEnterListener dialog showing restore_complete on the
 * RestoreActivityListener's activity.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.OpenEnterListener;
import app.db.task.RestoreActivityListener;
import app.ui.picker.BasicDialog;
import app.ui.picker.LoadingDialogFragment;

public final class RestoreCompleteRunnable implements Runnable {

    public final LoadingDialogFragment progressDialog;
    public final RestoreObserver restoreTarget;

    public RestoreCompleteRunnable(LoadingDialogFragment progressDialog, RestoreObserver restoreTarget) {
        this.progressDialog = progressDialog;
        this.restoreTarget = restoreTarget;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        RestoreActivityListener target = (RestoreActivityListener) this.restoreTarget;
        Activity activity = target.activity;
        BasicDialog basicDialog = new OpenEnterListener(target, activity, activity.getString(R.string.restore_complete));
        // The dialog is made non-cancelable and its No button is hidden, so the user answers
        // through the single remaining button handled by OpenEnterListener.
        basicDialog.dialog.setCancelable(false);
        basicDialog.hideNoButton();
    }
}
