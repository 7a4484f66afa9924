/*
 * Closes the owning ColorPickerDialog on a cancel tap without calling onColorSelected, so the
 * caller receives no color.
 */
package app.ui.picker;

import android.view.View;

public final class ColorPickerCancelListener implements View.OnClickListener {
    public final ColorPickerDialog dialog;

    public ColorPickerCancelListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
