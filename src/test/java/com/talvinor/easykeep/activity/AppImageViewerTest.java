package com.talvinor.easykeep.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvinor.easyandroid.activity.ConnectRecordTest;
import com.talvinor.easyandroid.activity.ImageViewerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppImageViewerTest {

    @Test
    public void showsTheImageOfImgUrlsAndCloses() throws Exception {
        ConnectRecordTest.copyHostDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("imgUrls", ImageViewerTest.writePng().getPath());
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ImageViewerTest.waitFor(() -> viewer.piv_imageView.getDrawable() != null);

        viewer.iv_close.performClick();
        assertTrue(viewer.isFinishing());
    }
}
