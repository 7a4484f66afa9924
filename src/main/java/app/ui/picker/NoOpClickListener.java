/*
 * Shared click listener that does nothing; setting it on a view makes the view clickable and
 * swallows its taps.
 */
package app.ui.picker;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
