/*
 * Receives the color chosen in a ColorPickerDialog for one row of a ColorListAdapter. It tints the
 * row's swatch at once. It then stores the color as a hex string at the row's position in the
 * owning activity's themeColors list and refreshes the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.widget.ImageView;

import app.ui.picker.ColorPickerDialog;
import app.db.task.ThemeListAdapter;

public class ColorPickerCallback extends ColorPickerDialog {
    public final ColorListAdapter owner;
    public final ImageView imageView;
    public final int position;

    public ColorPickerCallback(ColorListAdapter owner, Activity activity, int color, ImageView imageView, int position) {
        super(activity, color);
        this.owner = owner;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onColorSelected(final int color) {
        imageView.setColorFilter(color);
        // Masks off alpha and prints six uppercase hex digits. For example, 0xFF3366CC becomes
        // "#3366CC".
        final String valueSet = String.format("#%06X", (0xFFFFFF & color));

        // theme
        final ThemeListAdapter adapter = (ThemeListAdapter)this.owner;
        // The owner must be a ThemeListAdapter; any other ColorListAdapter throws
        // ClassCastException on the cast above.
        adapter.activity.themeColors.set(this.position, valueSet);
        adapter.notifyDataSetChanged();
    }
}
