/*
 * Opens AddThemeActivity in edit mode for one theme row and ignores taps that come within 1000 ms
 * of the last one. The bundle carries isAdd=false and the theme id. The screen is started through
 * the adapter's shared DetailNavigator with the value 1.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import app.connect.AppHelper;

import com.talvinor.easykeep.activity.AddThemeActivity;

import java.util.Map;

public final class EditThemeClickListener implements View.OnClickListener {

    private final ThemeAdapter themeAdapter;
    private final Map theme;

    public EditThemeClickListener(ThemeAdapter themeAdapter, Map theme) {
        this.themeAdapter = themeAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isDoubleClick(view, 1000L)) {
            //pass the theme id to the edit activity
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAdd", false);
            bundle.putString("id", (String) theme.get("id"));

            themeAdapter.navigator.startActivityWithExtras(AddThemeActivity.class, 1, bundle);
        }
    }
}
