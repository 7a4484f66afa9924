package app.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.picker.BasicDialog;

/**
 * Settings row 5: asks whether to rate the app; Yes opens the app's page in the store.
 */
public class RateDialog extends BasicDialog {
    public final SettingAdapter adapter;

    public RateDialog(SettingAdapter adapter, Activity activity, String message) {
        super(activity, message);
        this.adapter = adapter;
    }

    @Override
    public void onYesClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Without a store app the page opens in the browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
