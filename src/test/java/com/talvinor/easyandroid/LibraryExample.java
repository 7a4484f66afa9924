package com.talvinor.easyandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvinor.easyandroid.activity.ConnectRecordActivity;
import com.talvinor.easyandroid.activity.ConnectRecordDataActivity;
import com.talvinor.easyandroid.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.keep.connect.database.RecordDbHelper;

/**
 * Example caller of the com.talvinor.easyandroid library: logs two HTTP calls, opens the connection log and one
 * record, then opens the image viewer on a local file, printing what each screen shows. Run with
 * {@code mvn -B test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        // 1. The caller logs its HTTP calls as rows of the connection-log database.
        SQLiteDatabase db = new RecordDbHelper(app).getWritableDatabase();
        db.insert("record", null, row("GET", "https://example.org/rates", "20240301101500", "", "{\"rate\":31.2,\"currency\":\"TWD\"}", "", 0));
        db.insert("record", null, row("POST", "https://example.org/upload", "20240301102000", "{\"id\":7}", "{\"saved\":false}", "HTTP 500", -1));
        db.close();

        // 2. It opens the log; a row opens that record in tabs.
        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        System.out.println("== Connection log: " + texts(log.topBar));
        for (int i = 0; i < log.recyclerView.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(log.recyclerView.getChildAt(i)));
        }
        log.recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(log).getNextStartedActivity();
        ConnectRecordDataActivity record = Robolectric.buildActivity(ConnectRecordDataActivity.class, opened).setup().get();
        for (int tab = 0; tab < record.tabLayout.getTabCount(); tab++) {
            record.viewPager.setCurrentItem(tab, false); // what a tab press does, without the scroll animation
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Record, tab " + record.tabLayout.getTabAt(tab).getText() + ":\n" + shownPage(record));
        }

        // 3. It opens the image viewer on a local file (extra imgUrl).
        File png = new File(app.getFilesDir(), "example.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
                new Intent(app, ImageActivity.class).putExtra("imgUrl", png.getPath())).setup().get();
        System.out.println("== Image viewer: loading animation " + shown(viewer.loadingView));
        // Glide decodes on its own threads and hands the picture to the main looper.
        for (long end = System.currentTimeMillis() + 10_000; viewer.loadingView.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable picture = viewer.imageView.getDrawable();
        System.out.println("  then: loading animation " + shown(viewer.loadingView) + ", error layout " + shown(viewer.errorLayout)
                + ", picture " + (picture == null ? "none" : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight()));
    }

    static ContentValues row(String method, String url, String time, String req, String res, String error, int status) {
        ContentValues cv = new ContentValues();
        cv.put("method", method);
        cv.put("url", url);
        cv.put("time", time);
        cv.put("header", "");
        cv.put("req", req);
        cv.put("res", res);
        cv.put("error", error);
        cv.put("status", status);
        return cv;
    }

    static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /** The visible texts of a view and its children. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        return out.toString();
    }

    /** The page the record's pager shows (its pages lie side by side, one pager width apart). */
    static String shownPage(ConnectRecordDataActivity record) {
        for (int i = 0; i < record.viewPager.getChildCount(); i++) {
            View page = record.viewPager.getChildAt(i);
            if (page.getLeft() == record.viewPager.getScrollX()) return texts(page);
        }
        return "";
    }
}
