package app.easy.connect.dialog;

import android.app.Activity;
import android.view.View;

import app.ui.picker.BasicDialog;

/**
 * Yes/no message dialog of the connection screens; Yes only closes it unless a subclass overrides
 * {@link #onYesClick(View)}.
 */
public class MessageDialog extends BasicDialog {

    public MessageDialog(Activity activity, String message) {
        super(activity, message);
    }

    @Override
    public void onYesClick(View view) {
    }
}
