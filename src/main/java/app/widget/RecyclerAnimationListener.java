/*
 * Forwards every ValueAnimator frame update to the wrapped RecyclerView as a redraw request timed
 * for the next animation frame.
 */
package app.widget;

import android.animation.ValueAnimator;

import carbon.widget.RecyclerView;

public final class RecyclerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecyclerView recyclerView;

    public RecyclerAnimationListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        recyclerView.postInvalidateOnAnimation();
    }
}
