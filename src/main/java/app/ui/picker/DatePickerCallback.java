package app.ui.picker;

/**
 * Receives the chosen date as a yyyyMMdd string.
 */
public abstract class DatePickerCallback {
    public abstract void onDateSelected(String date);
}
