/*
 * Closes the DatePicker when its dim overlay is tapped; DatePickerShowRunnable attaches it after
 * the entrance animation and animateVisibility(false) removes it.
 */
package app.ui.picker;

import android.view.View;

public final class DatePickerOverlayListener implements View.OnClickListener {
    public final DatePicker datePicker;

    public DatePickerOverlayListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        datePicker.animateVisibility(false);
    }
}
