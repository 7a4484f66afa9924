/*
 * Export failure step, posted by ExportRunnable on IOException: toasts output_fail on the target's
 * activity, so the ExportObserver must be an ExportFileOpener. The progress dialog is left to
 * ExportRunnable, which dismisses it afterwards.
 */
package app.backup;

import android.app.Activity;

import com.talvinor.easykeep.R;

import app.db.task.ExportFileOpener;
import app.model.theme.UiHelpers;

import java.io.IOException;

public final class ExportFailRunnable implements Runnable {

    public final ExportObserver exportTarget;
    public final IOException error;

    public ExportFailRunnable(ExportObserver exportTarget, IOException error) {
        this.exportTarget = exportTarget;
        this.error = error;
    }

    @Override
    public final void run() {
        Activity activity = ((ExportFileOpener) this.exportTarget).activity;
        UiHelpers.showToast(activity, activity.getString(R.string.output_fail));
    }
}
