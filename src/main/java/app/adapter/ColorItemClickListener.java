/*
 * Opens a color picker for one row of ColorListAdapter, starting from that row's stored color
 * string and aimed at the row's swatch. Taps within one second of the previous one are ignored.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import app.connect.AppHelper;

public final class ColorItemClickListener implements View.OnClickListener {
    public final ColorListAdapter adapter;
    public final ColorListAdapter.ColorViewHolder holder;
    public final int position;

    public ColorItemClickListener(ColorListAdapter adapter, ColorListAdapter.ColorViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        final ColorListAdapter adapter = this.adapter;
        final ColorListAdapter.ColorViewHolder holder = this.holder;
        final int position = this.position;

        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        if (!AppHelper.isRapidClick(v, 1000L)) {
            // color picker
            new ColorPickerCallback(adapter, adapter.activity, Color.parseColor(adapter.colors.get(position)), holder.colorView, position);
        }
    }
}
