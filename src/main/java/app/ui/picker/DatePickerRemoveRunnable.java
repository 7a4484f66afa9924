/*
 * Runs after the exit animation to detach the picker's root from the view group it was shown in.
 */
package app.ui.picker;

public final class DatePickerRemoveRunnable implements Runnable {
    public final DatePicker datePicker;

    public DatePickerRemoveRunnable(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void run() {
        try {
            // removeViewInLayout skips the layout request that removeView would make; any
            // exception, such as a null parent, is swallowed.
            datePicker.parent.removeViewInLayout(datePicker.root);
        } catch (Exception exception) {
        }
    }
}
