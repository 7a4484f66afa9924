package com.talvinor.easyandroid;

import static com.talvinor.easykeep.activity.AppDriver.*;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

/**
 * Example caller of the com.talvinor.easyandroid library: logs two HTTP calls, opens the connection log and one
 * record, then opens the image viewer on a local file, printing what each screen shows. Run with
 * {@code mvn -B test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        // 1. The caller logs its HTTP calls as rows of the connection-log database.
        logCall("GET", "https://example.org/rates", "20240301101500", "", "{\"rate\":31.2,\"currency\":\"TWD\"}", "", 0);
        logCall("POST", "https://example.org/upload", "20240301102000", "{\"id\":7}", "{\"saved\":false}", "HTTP 500", -1);

        // 2. It opens the log; a row opens that record in tabs.
        ConnectRecordActivity log = Robolectric.buildActivity(ConnectRecordActivity.class).setup().get();
        System.out.println("== Connection log: " + texts(log.topBar));
        for (int i = 0; i < log.recyclerView.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(log.recyclerView.getChildAt(i)));
        }
        log.recyclerView.getChildAt(0).performClick();
        ConnectRecordDataActivity record = nextScreen(log);
        for (int tab = 0; tab < record.tabLayout.getTabCount(); tab++) {
            View page = showPage(record.viewPager, tab); // what a tab press does, without the scroll animation
            System.out.println("== Record, tab " + record.tabLayout.getTabAt(tab).getText() + ":\n" + (page == null ? "" : texts(page)));
        }

        // 3. It opens the image viewer on a local file (extra imgUrl).
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
                new Intent(app(), ImageActivity.class).putExtra("imgUrl", writePng().getPath())).setup().get();
        System.out.println("== Image viewer: loading animation " + shown(viewer.loadingView));
        // Glide decodes on its own threads and hands the picture to the main looper.
        waitFor(() -> viewer.loadingView.getVisibility() != View.VISIBLE);
        Drawable picture = viewer.imageView.getDrawable();
        System.out.println("  then: loading animation " + shown(viewer.loadingView) + ", error layout " + shown(viewer.errorLayout)
                + ", picture " + (picture == null ? "none" : picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight()));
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
}
