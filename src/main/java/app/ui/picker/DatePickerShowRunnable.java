/*
 * Runs when the entrance animation ends and attaches a DatePickerOverlayListener, so tapping the
 * overlay closes the picker; any exception is swallowed.
 */
package app.ui.picker;

public final class DatePickerShowRunnable implements Runnable {
    public final DatePicker datePicker;

    public DatePickerShowRunnable(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void run() {
        try {
            datePicker.overlay.setOnClickListener(new DatePickerOverlayListener(datePicker));
        } catch (Exception exception) {
        }
    }
}
