/*
 * Checks MainActivity's bottom tabs and its exit prompt. Each tab tap shows one fragment, hides
 * the previous one and swaps the tab icons to their highlighted images. The back key opens a
 * dialog whose Yes finishes the activity.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compares pixels rather than drawable objects, decoding the expected resource and using
     * Bitmap.sameAs; both drawables must be BitmapDrawable or the cast throws.
     */
    private static boolean shows(ImageView icon, int drawable) {
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) icon.getContext().getDrawable(drawable)).getBitmap());
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeLeaving() {
        MainActivity main = reachMain();
        assertTrue(shows(main.tab1Icon, R.drawable.ic_calculator_click));

        tap(main.tab2Layout);
        assertTrue(main.fragments[1].isVisible());
        assertTrue(main.fragments[0].isHidden());
        assertTrue(shows(main.tab2Icon, R.drawable.ic_pie_chart_click));
        assertTrue(shows(main.tab1Icon, R.drawable.ic_calculator));

        tap(main.tab4Layout);
        assertTrue(main.fragments[3].isVisible());
        assertTrue(main.fragments[1].isHidden());
        assertTrue(shows(main.tab4Icon, R.drawable.ic_setting_click));

        // Both halves of a back press are sent, as a real key does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_check), dialogText());
        // The dialog alone must not finish the activity; only Yes does.
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }
}
