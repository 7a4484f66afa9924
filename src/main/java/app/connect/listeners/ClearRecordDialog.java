package app.connect.listeners;

import android.app.Activity;

import com.talvinor.easyandroid.activity.ConnectRecordActivity;

import app.easy.connect.dialog.MessageDialog;

/**
 * Confirmation dialog for clearing the connect records.
 *
 * @see ConnectRecordActivity
 */
public class ClearRecordDialog extends MessageDialog {
    public final ConnectRecordActivity activity;

    /**
     * Only context goes to MessageDialog, and activity is only stored here.
     * ClearRecordClickListener passes the same screen as both.
     */
    public ClearRecordDialog(
            ConnectRecordActivity activity,
            final Activity context,
            String msg
    ) {
        super(context, msg);
        this.activity = activity;
    }
}
