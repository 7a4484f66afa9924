package app.adapter;

import android.view.View;

/**
 * Click handler for one icon cell.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final IconAdapter adapter;
    public final int position;

    public SelectClickListener(IconAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final IconAdapter adapter = this.adapter;
        final int position = this.position;

        // The cast requires an IconGridAdapter. The grid position is passed through to the parent
        // unchanged.
        IconGridAdapter ownerGrid = ((IconGridAdapter)adapter);

        // on Select
        ownerGrid.parent.onPageSelected(position);
    }
}
