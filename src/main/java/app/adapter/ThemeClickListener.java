/*
 * Starts ThemePreviewActivity through the adapter's navigator for the theme whose id is in params,
 * with isPreview set to false.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.talvinor.easykeep.activity.ThemePreviewActivity;
import app.connect.AppHelper;

import java.util.Map;

public final class ThemeClickListener implements android.view.View.OnClickListener {
    public final ThemeAdapter adapter;
    public final Map params;

    @Override
    public final void onClick(View view)
    {
        if (!AppHelper.isFastClick(view, 1000L)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPreview", false);
            // The raw Map's value is cast to String, so a non-String id throws ClassCastException,
            // and a missing key puts null.
            bundle.putString("id", (String) params.get("id"));
            adapter.navigator.startActivityWithExtras(ThemePreviewActivity.class, 1, bundle);
        }
    }

    public ThemeClickListener(ThemeAdapter adapter, Map params) {
        this.adapter = adapter;
        this.params = params;
    }
}
