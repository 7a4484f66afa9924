/*
 * Posted by ColorPickerDialog to set the lightness slider to the dialog's initial color once the
 * slider's queued runnables run.
 */
package app.ui.picker;

public final class ColorPickerInitRunnable implements Runnable {
    public final ColorPickerDialog dialog;

    public ColorPickerInitRunnable(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.lightnessSlider.setColor(dialog.initialColor);
    }
}
