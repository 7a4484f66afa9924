/*
 * Hides the DatePicker with the exit animation without reporting any date; it is the listener the
 * DatePicker constructor gives the done icon.
 */
package app.ui.picker;

import android.view.View;

public final class DatePickerCancelListener implements View.OnClickListener {
    public final DatePicker datePicker;

    public DatePickerCancelListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onClick(View view) {
        datePicker.animateVisibility(false);
    }
}
