/*
 * On a confirm tap, passes the picker's currently selected color to the dialog's onColorSelected
 * and then dismisses the dialog.
 */
package app.ui.picker;

import android.view.View;

public final class ColorPickerConfirmListener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerConfirmListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The callback runs before dismissal, so if it throws, the dialog stays open.
        dialog.onColorSelected(dialog.colorPicker.getSelectedColor());
        dialog.dialog.dismiss();
    }
}
