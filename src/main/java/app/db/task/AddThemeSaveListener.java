/*
 * Confirm handler for saving a theme from AddThemeActivity. In add mode it inserts a new ektheme
 * row marked unused, built from the name field and five colors. When the edited theme is the one
 * in use, it opens a second confirmation and restarts the app after saving. Otherwise it saves and
 * goes back.
 */
package app.db.task;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import app.database.RecordDatabase;
import app.ui.picker.BasicDialog;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddThemeActivity;
import com.talvinor.easykeep.activity.EnterActivity;

public class AddThemeSaveListener extends BasicDialog {
    public final AddThemeActivity activity;

    public AddThemeSaveListener(AddThemeActivity activity, Activity act, String message) {
        super(act, message);
        this.activity = activity;
    }

    @Override public void onYesClick(View view) {
        if (activity.isAddMode) {
            String themeName = activity.nameEdit.getText().toString();
            RecordDatabase dbHelper = new RecordDatabase(activity);
            ContentValues values = new ContentValues();
            values.put("name", themeName);
            values.put("used", 0);
            // themeColors must hold at least five entries: main, main text, background, text and
            // effect color, in that order at indexes 0 to 4.
            values.put("main_color", activity.themeColors.get(0));
            values.put("main_text_color", activity.themeColors.get(1));
            values.put("bg_color", activity.themeColors.get(2));
            values.put("text_color", activity.themeColors.get(3));
            values.put("effect_color", activity.themeColors.get(4));
            dbHelper.insertRow("ektheme", values);
            // The database is closed before navigating, so the insert is finished before the page
            // is left.
            dbHelper.database.close();
            activity.navigator.goBack(1);
        } else if (activity.themeUsed == 1) {
            // the theme in use changes, so the app has to restart
            new BasicDialog(activity, activity.getString(R.string.update_theme_restart)) {
                @Override public void onYesClick(View view) {
                    // The outer instance is named through AddThemeSaveListener.this because this
                    // code runs inside the nested dialog.
                    AddThemeActivity.saveTheme(AddThemeSaveListener.this.activity);
                    AddThemeSaveListener.this.activity.navigator.relaunch(EnterActivity.class, 2);
                }
            };
        } else {
            // A theme that is not in use is saved without a restart.
            AddThemeActivity.saveTheme(activity);
            activity.navigator.goBack(1);
        }
    }
}
