package com.talvinor.easykeep.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean shows(ImageView icon, int drawable) {
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) icon.getContext().getDrawable(drawable)).getBitmap());
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeLeaving() {
        MainActivity main = EnterActivityTest.reachMain();
        assertTrue(shows(main.tab1Icon, R.drawable.ic_calculator_click));

        main.tab2Layout.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.fragments[1].isVisible());
        assertTrue(main.fragments[0].isHidden());
        assertTrue(shows(main.tab2Icon, R.drawable.ic_pie_chart_click));
        assertTrue(shows(main.tab1Icon, R.drawable.ic_calculator));

        main.tab4Layout.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.fragments[3].isVisible());
        assertTrue(main.fragments[1].isHidden());
        assertTrue(shows(main.tab4Icon, R.drawable.ic_setting_click));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_check),
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(main.isFinishing());
        ask.findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }
}
