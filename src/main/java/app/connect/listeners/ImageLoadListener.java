/*
 * Glide request callback that updates the image screen's state views: either outcome hides the
 * loading view, and only a failure shows the error layout.
 */
package app.connect.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvinor.easyandroid.activity.ImageActivity;

/**
 * Switches the loading and error views of the image screen.
 *
 * @see ImageActivity
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageActivity activity;

    public ImageLoadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        /* Error listener */
        activity.loadingView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        // Returning false lets Glide carry on with its default failure handling, such as showing
        // an error drawable if the request set one.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        /* Success listener */
        activity.loadingView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded drawable on the target itself.
        return false;
    }
}
