/*
 * Shows a themed color chooser seeded with initialColor and reports the confirmed color to a
 * subclass through onColorSelected. The constructor inflates the layout, themes the title and
 * buttons, sets the wheel color and posts the slider update. It then shows the dialog and attaches
 * confirm and cancel listeners that dismiss it through the public dialog field. Cancelling,
 * pressing back or tapping outside closes it without a callback.
 */
package app.ui.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.LightnessSlider;
import com.talvinor.easykeep.R;

import app.connect.AppHelper;

public abstract class ColorPickerDialog {
    public Activity activity;
    public TextView titleView;
    public TextView yesView;
    public TextView noView;
    public ColorPickerView colorPicker;
    public LightnessSlider lightnessSlider;

    public AlertDialog dialog;

    /**
     * Kept as a field so ColorPickerInitRunnable can read it when it runs later.
     */
    public int initialColor;

    public abstract void onColorSelected(int color);

    public ColorPickerDialog(Activity activity, int initialColor) {
        this.activity = activity;
        this.initialColor = initialColor;

        View layout = LayoutInflater.from(activity).inflate(R.layout.item_alert_color_picker, null);
        titleView = layout.findViewById(R.id.tv_title);
        yesView = layout.findViewById(R.id.tv_yes);
        noView = layout.findViewById(R.id.tv_no);
        colorPicker = layout.findViewById(R.id.cpv_colorPicker);
        lightnessSlider = layout.findViewById(R.id.ls_lightnessSlider);

        layout.setBackgroundResource(R.color.black01);
        AppHelper.tintBackground(layout, AppHelper.getPanelColor(this.activity));
        AppHelper.setTextColorOf(titleView, AppHelper.getFontColor(this.activity));
        AppHelper.setTextColorOf(yesView, AppHelper.getFontColor(this.activity));
        AppHelper.tintBackground(yesView, AppHelper.getPanelColor(this.activity));
        AppHelper.setRippleColor(yesView, AppHelper.getHighlightColor(this.activity));
        AppHelper.setTextColorOf(noView, AppHelper.getFontColor(this.activity));
        AppHelper.tintBackground(noView, AppHelper.getPanelColor(this.activity));
        AppHelper.setRippleColor(noView, AppHelper.getHighlightColor(this.activity));

        colorPicker.setColor(this.initialColor, false);
        // The slider color is set through View.post, so it runs on the UI thread after the slider
        // is attached rather than during inflation.
        lightnessSlider.post(new ColorPickerInitRunnable(this));

        dialog = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme)
                .setView(layout)
                .setCancelable(true)
                .show();

        // Listeners are attached after show(), so dialog is already assigned when they can fire.
        yesView.setOnClickListener(new ColorPickerConfirmListener(this));
        noView.setOnClickListener(new ColorPickerCancelListener(this));
    }
}
