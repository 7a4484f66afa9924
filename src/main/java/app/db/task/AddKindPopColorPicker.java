/*
 * Same as AddKindColorPicker but for AddKindPopActivity: the picked color tints iconImage and
 * colorImage and is kept in selectedColor as "#RRGGBB".
 */
package app.db.task;

import android.app.Activity;

import app.ui.picker.ColorPickerDialog;
import com.talvinor.easykeep.activity.AddKindPopActivity;

public class AddKindPopColorPicker extends ColorPickerDialog {
    public final AddKindPopActivity activity;

    public AddKindPopColorPicker(AddKindPopActivity activity, Activity act, int color) {
        super(act, color);
        this.activity = activity;
    }

    @Override public void onColorSelected(int color) {
        activity.iconImage.setColorFilter(color);
        activity.colorImage.setColorFilter(color);
        // Masking with 0xFFFFFF strips alpha so exactly six hex digits remain, e.g. 0x80FF0000
        // gives "#FF0000".
        activity.selectedColor = String.format("#%06X", 16777215 & color);
    }
}
