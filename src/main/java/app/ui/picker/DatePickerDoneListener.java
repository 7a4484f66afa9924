/*
 * Reports the DatePicker's current selectedDate, in yyyyMMdd form, to the callback and then starts
 * the exit animation.
 */
package app.ui.picker;

import android.view.View;

public final class DatePickerDoneListener implements View.OnClickListener {
    public final DatePicker datePicker;
    public final DatePickerCallback callback;

    public DatePickerDoneListener(DatePicker datePicker, DatePickerCallback callback) {
        this.datePicker = datePicker;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // If the callback throws, the hide below never runs and the picker stays open.
        callback.onDateSelected(datePicker.selectedDate);
        datePicker.animateVisibility(false);
    }
}
