/*
 * Click handler that hands a press to the activity's backKeyHandler with argument 1 rather than
 * finishing the record screen directly.
 */
package app.connect.listeners;

import android.view.View;

import com.talvinor.easyandroid.activity.ConnectRecordActivity;

/**
 * Leaves the connect record screen.
 *
 * @see ConnectRecordActivity
 */
public final class ConnectRecordClickListener implements View.OnClickListener {
    public final ConnectRecordActivity activity;

    public ConnectRecordClickListener(ConnectRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.backKeyHandler.back(1);
    }
}
