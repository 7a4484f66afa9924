/*
 * Builds and immediately shows a themed yes/no alert around a message, and subclasses supply the
 * action for the yes button. The constructor inflates the layout, colors it from AppHelper theme
 * values and shows the dialog. Only then does it wire the two button listeners, which reach back
 * through the public dialog field to dismiss it.
 */
package app.ui.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

public abstract class BasicDialog {
    public Activity activity;
    public String message;
    public TextView contentView;
    public TextView yesView;
    public TextView noView;

    public AlertDialog dialog;

    public abstract void onYesClick(View view);

    public BasicDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;

        // Inflated with no parent because AlertDialog.Builder.setView makes it the dialog's
        // content.
        View layout = LayoutInflater.from(activity).inflate(R.layout.item_alert_basic, null);
        contentView = layout.findViewById(R.id.tv_content);
        yesView = layout.findViewById(R.id.tv_yes);
        noView = layout.findViewById(R.id.tv_no);

        contentView.setText(this.message);

        layout.setBackgroundResource(R.color.black01);
        AppHelper.tintBackground(layout, AppHelper.getPanelColor(this.activity));
        AppHelper.setTextColorOf(contentView, AppHelper.getSecondaryFontColor(this.activity));
        AppHelper.setTextColorOf(yesView, AppHelper.getFontColor(this.activity));
        AppHelper.tintBackground(yesView, AppHelper.getPanelColor(this.activity));
        AppHelper.setRippleColor(yesView, AppHelper.getHighlightColor(this.activity));
        AppHelper.setTextColorOf(noView, AppHelper.getFontColor(this.activity));
        AppHelper.tintBackground(noView, AppHelper.getPanelColor(this.activity));
        AppHelper.setRippleColor(noView, AppHelper.getHighlightColor(this.activity));

        // show() returns the dialog, so dialog is already assigned by the time any listener can
        // fire; setCancelable(true) lets back or outside taps close it without calling onYesClick.
        dialog = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme)
                .setView(layout)
                .setCancelable(true)
                .show();

        yesView.setOnClickListener(new BasicDialogYesListener(this));
        noView.setOnClickListener(new BasicDialogNoListener(this));
    }

    /**
     * Removes the no button from the layout entirely, leaving yes as the only choice; it works
     * only after the constructor has assigned noView.
     */
    public void hideNoButton() {
        noView.setVisibility(View.GONE);
    }
}
