/*
 * Responds to a click by creating a confirmation dialog that can clear the connect records.
 */
package app.connect.listeners;

import android.view.View;

import com.talvinor.easyandroid.activity.ConnectRecordActivity;

/**
 * Asks whether the connect records should be cleared.
 *
 * @see ConnectRecordActivity
 */
public final class ClearRecordClickListener implements View.OnClickListener {
    public final ConnectRecordActivity activity;

    public ClearRecordClickListener(ConnectRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The same activity serves as the dialog's context and as the screen whose list is emptied
        // on confirmation.
        new ClearRecordDialog(activity, activity, "確定要清除記錄嗎?");
    }
}
