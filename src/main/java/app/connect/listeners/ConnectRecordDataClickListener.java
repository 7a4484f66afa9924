/*
 * Click handler that hands a press to the detail activity's backKeyHandler with argument 1 rather
 * than finishing the detail screen directly.
 */
package app.connect.listeners;

import android.view.View;

import com.talvinor.easyandroid.activity.ConnectRecordDataActivity;

/**
 * Leaves the connect record detail screen.
 *
 * @see ConnectRecordDataActivity
 */
public final class ConnectRecordDataClickListener implements View.OnClickListener {
    public final ConnectRecordDataActivity activity;

    public ConnectRecordDataClickListener(ConnectRecordDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.backKeyHandler.back(1);
    }
}
