/*
 * Handles a tap on a theme row's delete area and ignores taps that come within 1000 ms of the
 * previous one. A theme whose "used" value is "1" only gets a toast. Any other value builds a
 * DeleteThemeConfirm with the theme name, its id and the row position.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import app.connect.AppHelper;
import app.model.theme.UiHelpers;

import com.talvinor.easykeep.R;

import java.util.Map;
import java.util.Objects;

public final class DeleteThemeClickListener implements View.OnClickListener {

    private final ThemeAdapter themeAdapter;
    private final Map theme;
    private final int position;

    public DeleteThemeClickListener(ThemeAdapter themeAdapter, Map theme, int position) {
        this.themeAdapter = themeAdapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isDoubleClick(view, 1000L)) {
            String used = (String) theme.get("used");
            // A theme map without a "used" entry throws NullPointerException here instead of being
            // treated as unused.
            Objects.requireNonNull(used);
            if (used.equals("1")) {
                //a theme in use can not be deleted
                Activity activity = themeAdapter.activity;
                UiHelpers.showToast(activity, activity.getString(R.string.can_not_delete_theme));
            } else {
                String name = (String) theme.get("name");
                String themeId = (String) theme.get("id");
                new DeleteThemeConfirm(themeAdapter, themeAdapter.activity,
                        themeAdapter.activity.getString(R.string.delete_notice) + name + "?", themeId, position);
            }
        }
    }
}
