package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.SettingsFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import app.connect.AppHelper;
import app.database.RecordDatabase;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeIsAddedPreviewedAndApplied() {
        ActivityController<MainActivity> main = startApp();
        ActivityController<SelectThemeActivity> listing = openSettingsRow(main.get(), 2);
        SelectThemeActivity list = listing.get();
        View builtIn = row(list.themeRecyclerView, 0);
        assertEquals(list.getString(R.string.default_theme), ((TextView) builtIn.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, builtIn.findViewById(R.id.rl_delete).getVisibility());
        assertEquals(View.GONE, builtIn.findViewById(R.id.rl_edit).getVisibility());

        click(list.addBackgroundLayout);
        AddThemeActivity add = SettingsFlow.<AddThemeActivity>follow(list).get();
        // a new theme starts from the colours in use: main, main text, background, text, effect
        assertEquals(Arrays.asList("#008577", "#F8F8F8", "#F8F8F8", "#303030", "#303030"), add.themeColors);
        add.nameEdit.setText("Night");
        click(row(add.colorList, 0));
        ((ColorPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.cpv_colorPicker)).setColor(Color.BLUE, false);
        pressYesOfLatestDialog();
        assertEquals("#0000FF", add.themeColors.get(0));

        click(add.findViewById(R.id.fl_preview));
        ThemePreviewActivity preview = SettingsFlow.<ThemePreviewActivity>follow(add).get();
        assertEquals(View.GONE, preview.applyButton.getVisibility());
        assertEquals(Color.BLUE, preview.demoTitle.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.parseColor("#F8F8F8"), preview.demoTitle.getCurrentTextColor());
        assertEquals(Color.parseColor("#303030"), preview.demoText01.getCurrentTextColor());

        click(add.topBarView.findViewById(R.id.iv_right));
        pressYesOfLatestDialog();
        assertTrue(add.isFinishing());
        listing.pause().resume();
        assertEquals(2, list.themeList.size());
        assertEquals("Night", list.themeList.get(1).get("name"));

        click(row(list.themeRecyclerView, 1).findViewById(R.id.fl_background));
        ThemePreviewActivity apply = SettingsFlow.<ThemePreviewActivity>follow(list).get();
        assertEquals(View.VISIBLE, apply.applyButton.getVisibility());
        click(apply.applyButton);
        restarts(SettingsFlow::pressYesOfLatestDialog);
        Intent restart = shadowOf(apply).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the app starts again in the new colours
        EnterActivity enter = SettingsFlow.<EnterActivity>start(restart).get();
        assertEquals("#0000FF", AppHelper.getHeaderColor(enter));
        assertEquals(Color.BLUE, enter.backgroundLayout.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void themeInUseCannotBeDeletedAndItsEditAsksToRestart() {
        ActivityController<MainActivity> main = startApp();
        RecordDatabase db = new RecordDatabase(main.get());
        ContentValues notUsed = new ContentValues();
        notUsed.put("used", 0);
        db.updateRows("ektheme", notUsed, "");
        db.insertRow("ektheme", theme("Night", 1));
        db.insertRow("ektheme", theme("Spare", 0));
        db.database.close();

        ActivityController<SelectThemeActivity> listing = openSettingsRow(main.get(), 2);
        SelectThemeActivity list = listing.get();
        assertEquals(View.VISIBLE, row(list.themeRecyclerView, 1).findViewById(R.id.fl_dot).getVisibility());
        click(row(list.themeRecyclerView, 1).findViewById(R.id.fl_click01));
        assertEquals(list.getString(R.string.can_not_delete_theme), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.themeList.size());

        click(row(list.themeRecyclerView, 2).findViewById(R.id.fl_click01));
        pressYesOfLatestDialog();
        assertEquals(list.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.themeList.size());
        listing.pause().resume();
        assertEquals(Arrays.asList("default", "Night"), Arrays.asList(list.themeList.get(0).get("name"), list.themeList.get(1).get("name")));

        click(row(list.themeRecyclerView, 1).findViewById(R.id.fl_click02));
        AddThemeActivity edit = SettingsFlow.<AddThemeActivity>follow(list).get();
        assertFalse(edit.isAddMode);
        assertEquals("Night", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Dark");
        click(edit.topBarView.findViewById(R.id.iv_right));
        pressYesOfLatestDialog();
        TextView asks = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(edit.getString(R.string.update_theme_restart), asks.getText().toString());
        restarts(SettingsFlow::pressYesOfLatestDialog);
        assertEquals(EnterActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        listing.pause().resume();
        assertEquals("Dark", list.themeList.get(1).get("name"));
    }

    private static ContentValues theme(String name, int used) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("used", used);
        for (String column : new String[]{"main_color", "main_text_color", "bg_color", "text_color", "effect_color"}) {
            v.put(column, "#123456");
        }
        return v;
    }

    /** The app restarts by ending its process after starting EnterActivity; the test keeps the JVM. */
    private static void restarts(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ProcessEnded();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            fail("the app did not restart");
        } catch (ProcessEnded expected) {
            // the process ended, as Android would after the restart
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static final class ProcessEnded extends SecurityException {
    }
}
