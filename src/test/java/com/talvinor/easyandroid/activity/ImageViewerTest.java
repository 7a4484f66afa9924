package com.talvinor.easyandroid.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    static ActivityController<ImageActivity> create(String url) {
        Intent intent = new Intent(app(), ImageActivity.class).putExtra("imgUrl", url);
        return Robolectric.buildActivity(ImageActivity.class, intent).create();
    }

    /** The rest of setup() after create(). */
    static ImageActivity show(ActivityController<ImageActivity> screen) {
        return screen.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void showsALocalImageAndTheErrorLayoutForAMissingOne() throws Exception {
        // The picture is asked for once the view has a size, at the first layout; a warm JVM decodes
        // it so fast that its arrival could beat the end of setup(). Before that, the animation shows.
        ActivityController<ImageActivity> opening = create(writePng().getPath());
        assertEquals(View.VISIBLE, opening.get().loadingView.getVisibility());
        ImageActivity shown = show(opening);
        waitFor(() -> shown.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, shown.errorLayout.getVisibility());
        assertNotNull(shown.imageView.getDrawable());
        assertNotNull(shown.loadingView.getComposition());
        assertEquals(0.75, (double) shown.imageView.getDrawable().getIntrinsicHeight()
                / shown.imageView.getDrawable().getIntrinsicWidth(), 0.01);

        ImageActivity missing = show(create("/no/such/photo.png"));
        waitFor(() -> missing.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.loadingView.getVisibility());

        shown.closeButton.performClick();
        assertTrue(shown.isFinishing());
    }
}
