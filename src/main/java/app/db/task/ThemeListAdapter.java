/*
 * Color list adapter that keeps the AddThemeActivity; only the Activity and iconIdList go to the
 * base adapter.
 */
package app.db.task;

import android.app.Activity;

import app.adapter.ColorListAdapter;
import com.talvinor.easykeep.activity.AddThemeActivity;

import java.util.List;

public class ThemeListAdapter extends ColorListAdapter {
    public final AddThemeActivity activity;

    public ThemeListAdapter(AddThemeActivity activity, Activity act, List iconIdList) {
        super(act, iconIdList);
        this.activity = activity;
    }
}
