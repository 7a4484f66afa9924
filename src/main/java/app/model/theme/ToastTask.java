package app.model.theme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;

/**
 * Runnable task for displaying styled toast messages.
 *
 * <p><b>Toast Styling:</b>
 * - Uses custom layout (R.layout.item_toast)
 * - Applies the main text colour and, as background tint, the main colour from {@link AppHelper}
 * - Limits toast width to 75% of screen
 *
 * <p><b>Thread Safety:</b>
 * - Designed to run on the UI thread (via {@code runOnUiThread})
 * - Does NOT check thread at runtime—caller is responsible
 *
 * @see UiHelpers#showToast(Activity, String)
 * @see Runnable
 */
public final class ToastTask implements Runnable {

    /**
     * Activity context for creating toast.
     */
    public final Activity activity;

    /**
     * Message text to display in the toast.
     */
    public final String message;

    /**
     * Constructs a new toast task.
     *
     * @param activity Activity context
     * @param message  Message text to display
     */
    public ToastTask(Activity activity, String message) {
        // Both fields are final and captured at construction, so the toast shows the message as it
        // was passed in, whenever run() executes.
        this.activity = activity;
        this.message = message;
    }

    /**
     * Creates and displays the toast.
     *
     * <p><b>Implementation Steps:</b>
     * 1. Inflate custom toast layout (R.layout.item_toast)
     * 2. Find TextView within layout (R.id.tv_toast)
     * 3. Calculate max width (75% of screen)
     * 4. Apply text colour
     * 5. Apply background tint
     * 6. Set message text
     * 7. Create Toast with custom view
     * 8. Show toast immediately
     *
     * @see Activity#runOnUiThread(Runnable)
     */
    @Override
    public final void run() {
        // Create a view toast and apply the configuration.
        View toastView = activity.getLayoutInflater()
                .inflate(R.layout.item_toast, (ViewGroup) activity.findViewById(R.id.ll_toast));
        TextView toastMessage = toastView.findViewById(R.id.tv_toast);
        // The cap is 75% of the display width in pixels. For example, 1080 px wide gives a max
        // width of 810.
        toastMessage.setMaxWidth((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75));
        // Styling is applied before the text is set, so the message is drawn with the styles from
        // the first frame.
        AppHelper.setTextColorFromHex(toastMessage, AppHelper.getMainTextColor(activity));
        AppHelper.setTintColorFromHex(toastMessage, AppHelper.getMainColor(activity));
        toastMessage.setText(this.message);

        // Show toast.
        Toast toast = Toast.makeText(activity, this.message, Toast.LENGTH_SHORT);
        // This replaces the default view created by makeText, so the text shown is the one set on
        // toastMessage above.
        toast.setView(toastView);
        // Show is called on whichever thread runs this task. showToast routes it through
        // runOnUiThread.
        toast.show();
    }
}
