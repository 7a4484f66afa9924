/*
 * Makes the previewed theme the active one after confirmation: it clears the used flag on the
 * theme now in use, marks this theme as used and relaunches EnterActivity.
 */
package app.db.task;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.database.RecordDatabase;
import app.ui.picker.BasicDialog;
import com.talvinor.easykeep.activity.EnterActivity;
import com.talvinor.easykeep.activity.ThemePreviewActivity;

public class ThemePreviewResetListener extends BasicDialog {
    public final ThemePreviewActivity activity;

    public ThemePreviewResetListener(ThemePreviewActivity activity, Activity act, String message) {
        super(act, message);
        this.activity = activity;
    }

    @Override public void onYesClick(View view) {
        RecordDatabase db = new RecordDatabase(activity);
        ContentValues values = new ContentValues();
        values.put("used", 0);
        // Clearing runs first, so the chosen theme ends up marked even when it was the one already
        // in use.
        db.database.update("ektheme", values, "used = 1", new String[0]);
        values = new ContentValues();
        values.put("used", 1);
        db.database.update("ektheme", values, "id = ?", new String[]{activity.themeId});
        db.database.close();
        activity.navigator.relaunch(EnterActivity.class, 2);
    }
}
