package app.adapter;

import android.view.View;

/**
 * Click handler for one icon cell.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final IconAdapter adapter;
    public final int iconResId;

    public SelectClickListener(IconAdapter adapter, int iconResId) {
        this.adapter = adapter;
        this.iconResId = iconResId;
    }

    @Override
    public final void onClick(View v) {
        final IconAdapter adapter = this.adapter;
        final int iconResId = this.iconResId;

        // The cast requires an IconGridAdapter. The icon's drawable id is passed through to the parent
        // unchanged.
        IconGridAdapter ownerGrid = ((IconGridAdapter)adapter);

        // on Select
        ownerGrid.parent.onIconSelected(iconResId);
    }
}
