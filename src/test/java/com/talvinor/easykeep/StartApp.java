package com.talvinor.easykeep;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvinor.easykeep.activity.AppDriver;
import com.talvinor.easykeep.activity.EnterActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): Robolectric plays the Android host. It launches EnterActivity,
 * lets the clock run, starts every screen the app asks for, prints the texts each screen shows
 * and writes target/screen-main.png of the last one. On a first run the app shows its one-time
 * notice; like a user, this taps its only button, Yes. Not a test: surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(EnterActivity.class).setup().get();
        for (int step = 0; step < 5; step++) {
            idle(3000);
            System.out.println("== " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
                View yes = dialog.findViewById(R.id.tv_yes);
                if (step > 0 || yes == null || !yes.isShown()) break;
                System.out.println("(tap Yes)");
                yes.performClick();
                idle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            // Robolectric hands back the last started first; the host starts them in their order.
            java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
            for (; next != null; next = shadowOf(screen).getNextStartedActivity()) started.addFirst(next);
            for (Intent intent : started) screen = AppDriver.start(intent).get();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
