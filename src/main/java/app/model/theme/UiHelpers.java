package app.model.theme;

import android.app.Activity;
import android.app.Dialog;

import app.lock.ThemedLockActivity;
import app.ui.picker.LoadingDialogFragment;
import app.util.EmptyHolder;

/**
 * UI helper methods.
 *
 * <p>Provides static helpers for:</p>
 * <ul>
 *   <li>Building and applying a Slidr swipe-back configuration to an activity</li>
 *   <li>Showing loading dialogs</li>
 *   <li>Displaying toast messages on the UI thread</li>
 * </ul>
 */
public class UiHelpers extends EmptyHolder {

    /**
     * Builds a {@code SlidrConfig} swipe-back configuration (position LEFT, 1.0, 0.25, flag enabled)
     * and passes it with the activity to the library's factory method.
     *
     * @param activity Activity the configuration is used with
     * @return Object returned by the library's factory method
     */
    public static com.r0adkll.slidr.model.SlidrInterface attachSlidr(Activity activity) {
        // All four fields are set on the builder before it reaches the factory, so the factory sees
        // the full configuration.
        com.r0adkll.slidr.model.SlidrConfig.Builder config = new com.r0adkll.slidr.model.SlidrConfig.Builder();
        config.position(com.r0adkll.slidr.model.SlidrPosition.LEFT);
        config.sensitivity(1.0F);
        config.edgeSize(0.25F);
        config.edge(true);
        return com.r0adkll.slidr.Slidr.attach(activity, config.build());
    }

    /**
     * Shows a non-cancelable loading dialog fragment with the tag "loading".
     *
     * <p>The caller must dismiss the dialog using the returned fragment.</p>
     *
     * @param activity Activity whose fragment manager hosts the dialog
     * @return Shown LoadingDialogFragment instance
     */
    public static LoadingDialogFragment showLoadingDialog(ThemedLockActivity activity) {
        // The returned fragment is the only handle the caller has for dismissing the dialog.
        LoadingDialogFragment loading = new LoadingDialogFragment(activity);
        // Make the dialog non-cancelable.
        loading.setCancelable(false);
        // The dialog may not exist yet before the fragment is shown, hence the null check.
        Dialog dialog = loading.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // The fragment is shown through the activity's fragment manager under the fixed tag "loading".
        loading.show(activity.getSupportFragmentManager(), "loading");
        return loading;
    }

    /**
     * Shows a toast message on the UI thread.
     *
     * @param activity Activity context for displaying the toast
     * @param message  Message text to display in the toast
     */
    public static void showToast(final Activity activity, String message) {
        // runOnUiThread runs the task at once when called on the UI thread, and posts it
        // otherwise. Callers may therefore use any thread.
        activity.runOnUiThread(new ToastTask(activity, message));
    }
}
