package com.talvinor.easyandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    /** A real 40x30 PNG in the app's files dir. */
    public static File writePng() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ImageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("imgUrl", url);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsALocalImageAndTheErrorLayoutForAMissingOne() throws Exception {
        ImageActivity shown = open(writePng().getPath());
        assertEquals(View.VISIBLE, shown.loadingView.getVisibility());
        waitFor(() -> shown.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, shown.errorLayout.getVisibility());
        assertNotNull(shown.imageView.getDrawable());
        assertNotNull(shown.loadingView.getComposition());
        assertEquals(0.75, (double) shown.imageView.getDrawable().getIntrinsicHeight()
                / shown.imageView.getDrawable().getIntrinsicWidth(), 0.01);

        ImageActivity missing = open("/no/such/photo.png");
        waitFor(() -> missing.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.loadingView.getVisibility());

        shown.closeButton.performClick();
        assertTrue(shown.isFinishing());
    }
}
