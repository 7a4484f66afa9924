/*
 * Click handler that finishes the image screen and suppresses its closing animation.
 */
package app.connect.listeners;

import android.view.View;

import com.talvinor.easyandroid.activity.ImageActivity;

/**
 * Closes the image screen without a transition animation.
 *
 * @see ImageActivity
 */
public final class ImageBackClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageBackClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
        // Passing 0 for both animations turns off the transition, and it must follow finish to
        // apply to this close.
        activity.overridePendingTransition(0, 0);
    }
}
