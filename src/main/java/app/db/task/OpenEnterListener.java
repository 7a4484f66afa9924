/*
 * Confirmation dialog raised through a RestoreActivityListener. On yes, it restarts the app at
 * EnterActivity with the fade transition, using the restore activity's navigator; that call also
 * kills the current process.
 */
package app.db.task;

import android.app.Activity;
import android.view.View;

import app.ui.picker.BasicDialog;

import com.talvinor.easykeep.activity.EnterActivity;

public class OpenEnterListener extends BasicDialog {
    public final RestoreActivityListener owner;

    public OpenEnterListener(RestoreActivityListener callback, Activity currentActivity, String message) {
        super(currentActivity, message);
        this.owner = callback;
    }

    @Override
    public void onYesClick(View view) {
        owner.activity.navigator.restartApp(EnterActivity.class, 2);
    }
}
