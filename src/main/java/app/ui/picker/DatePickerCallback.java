/*
 * Receives the chosen day as a yyyyMMdd string from DatePickerDoneListener.
 */
package app.ui.picker;

public interface DatePickerCallback {
    void onDateSelected(String date);
}
