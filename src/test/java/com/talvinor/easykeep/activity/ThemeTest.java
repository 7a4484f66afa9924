/*
 * Walks the theme settings screens from MainActivity. The first test lists the themes, adds one
 * with a colour set in the picker dialog, previews it, saves it, and applies it; applying restarts
 * the app at EnterActivity, which shows the new colours. The second test writes the ektheme table
 * directly so that a custom theme is in use, then checks that it cannot be deleted, that an unused
 * theme can, and that editing the in-use theme asks for a restart. Both tests reload the list by
 * pausing and resuming it before reading themeList.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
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

import java.util.Arrays;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeIsAddedPreviewedAndApplied() {
        ActivityController<MainActivity> main = startMain();
        ActivityController<SelectThemeActivity> listing = openSettingsRow(main.get(), 2);
        SelectThemeActivity list = listing.get();
        // Row 0 is the built-in theme, so its delete and edit controls must stay hidden.
        View builtIn = row(list.themeRecyclerView, 0);
        assertEquals(list.getString(R.string.default_theme), ((TextView) builtIn.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, builtIn.findViewById(R.id.rl_delete).getVisibility());
        assertEquals(View.GONE, builtIn.findViewById(R.id.rl_edit).getVisibility());

        tap(list.addBackgroundLayout);
        AddThemeActivity add = nextScreen(list);
        // a new theme starts from the colours in use: main, main text, background, text, effect
        assertEquals(Arrays.asList("#008577", "#FFFFFF", "#D4D4D4", "#212121", "#737373"), add.themeColors);
        add.nameEdit.setText("Night");
        // The first colour row is the main colour; the value set in the picker and confirmed
        // replaces index 0 with "#0000FF".
        tap(row(add.colorList, 0));
        ((ColorPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.cpv_colorPicker)).setColor(Color.BLUE, false);
        pressYes();
        assertEquals("#0000FF", add.themeColors.get(0));

        tap(add.findViewById(R.id.fl_preview));
        ThemePreviewActivity preview = nextScreen(add);
        // A preview opened from the add screen hides its apply button; one opened from the list,
        // as below, shows it.
        assertEquals(View.GONE, preview.applyButton.getVisibility());
        // The preview uses the main colour as the title tint, the main text colour for the title,
        // and the text colour "#212121" for the demo text.
        assertEquals(Color.BLUE, preview.demoTitle.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.parseColor("#FFFFFF"), preview.demoTitle.getCurrentTextColor());
        assertEquals(Color.parseColor("#212121"), preview.demoText01.getCurrentTextColor());

        tap(add.topBarView.findViewById(R.id.iv_right));
        pressYes();
        assertTrue(add.isFinishing());
        // Pausing and resuming makes the list reload, so the saved theme appears as the second
        // entry after the built-in one.
        listing.pause().resume();
        assertEquals(2, list.themeList.size());
        assertEquals("Night", list.themeList.get(1).get("name"));

        tap(row(list.themeRecyclerView, 1).findViewById(R.id.fl_background));
        ThemePreviewActivity apply = nextScreen(list);
        assertEquals(View.VISIBLE, apply.applyButton.getVisibility());
        tap(apply.applyButton);
        expectRestart(AppDriver::pressYes);
        Intent restart = shadowOf(apply).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), restart.getComponent().getClassName());
        // Other flags may also be set on the intent, so only the FLAG_ACTIVITY_CLEAR_TASK bit is
        // masked and checked.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the app starts again in the new colours
        EnterActivity enter = AppDriver.<EnterActivity>start(restart).get();
        // The header colour read back after the restart must be the main colour picked above.
        assertEquals("#0000FF", AppHelper.getHeaderColor(enter));
        assertEquals(Color.BLUE, enter.backgroundLayout.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void themeInUseCannotBeDeletedAndItsEditAsksToRestart() {
        ActivityController<MainActivity> main = startMain();
        // Clears the used flag on every theme, so Night, inserted with used set to 1, is the only
        // theme in use; the table then holds default, Night and Spare.
        exec("UPDATE ektheme SET used = 0");
        insert("ektheme", theme("Night", 1));
        insert("ektheme", theme("Spare", 0));

        ActivityController<SelectThemeActivity> listing = openSettingsRow(main.get(), 2);
        SelectThemeActivity list = listing.get();
        // The dot marks the theme that is in use.
        assertEquals(View.VISIBLE, row(list.themeRecyclerView, 1).findViewById(R.id.fl_dot).getVisibility());
        // Tapping delete on the in-use theme only shows a toast, and all three themes stay in the
        // list.
        tap(row(list.themeRecyclerView, 1).findViewById(R.id.fl_click01));
        assertEquals(list.getString(R.string.can_not_delete_theme), toast());
        assertEquals(3, list.themeList.size());

        // Spare is not in use, so confirming the delete removes it and the list drops to two.
        tap(row(list.themeRecyclerView, 2).findViewById(R.id.fl_click01));
        pressYes();
        assertEquals(list.getString(R.string.delete_success), toast());
        assertEquals(2, list.themeList.size());
        listing.pause().resume();
        assertEquals(Arrays.asList("default", "Night"), Arrays.asList(list.themeList.get(0).get("name"), list.themeList.get(1).get("name")));

        // The second control opens the editor in edit mode, with the theme's name already filled
        // in.
        tap(row(list.themeRecyclerView, 1).findViewById(R.id.fl_click02));
        AddThemeActivity edit = nextScreen(list);
        assertFalse(edit.isAddMode);
        assertEquals("Night", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Dark");
        tap(edit.topBarView.findViewById(R.id.iv_right));
        pressYes();
        // Because the edited theme is in use, saving it brings up the restart prompt instead of
        // simply finishing.
        assertEquals(edit.getString(R.string.update_theme_restart), dialogText());
        expectRestart(AppDriver::pressYes);
        assertEquals(EnterActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        listing.pause().resume();
        assertEquals("Dark", list.themeList.get(1).get("name"));
    }

    /**
     * Builds an ektheme row with the given name and used flag; all five colour columns get the
     * same value, which these tests never check.
     */
    private static ContentValues theme(String name, int used) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("used", used);
        for (String column : new String[]{"main_color", "main_text_color", "bg_color", "text_color", "effect_color"}) {
            v.put(column, "#123456");
        }
        return v;
    }
}
