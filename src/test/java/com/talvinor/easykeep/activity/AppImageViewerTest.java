/*
 * Drives the image viewer screen under Robolectric. It starts ImageActivity with a PNG file's path
 * in the "imgUrls" extra and waits until the image view holds a drawable. It then clicks the close
 * icon and checks that the activity is finishing.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppImageViewerTest {

    @Test
    public void showsTheImageOfImgUrlsAndCloses() throws Exception {
        copyHostDatabase();
        Intent intent = new Intent(app(), ImageActivity.class)
                .putExtra("imgUrls", writePng().getPath());
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // The drawable is polled with waitFor rather than asserted right after setup, so a
        // drawable that is set some time after setup returns still passes.
        waitFor(() -> viewer.piv_imageView.getDrawable() != null);

        viewer.iv_close.performClick();
        assertTrue(viewer.isFinishing());
    }
}
