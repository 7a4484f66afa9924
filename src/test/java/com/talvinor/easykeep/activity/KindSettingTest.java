/*
 * Exercises the kind settings screens against the ekkind and ekitem tables. Each test opens
 * KindSettingActivity from settings row 1 of a fresh MainActivity, then drives AddKindActivity by
 * taps to reorder, add, edit or delete kinds. Expected values are read from the database before
 * acting, so the tests follow whatever kinds the seeded data holds. HomeFragment.needsRefresh and
 * StatisticsFragment.needsReload are static flags, so tests clear them first to prove that a save
 * or delete sets them.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;

/** Kind settings (Settings row 1): list and reorder, add, edit, delete with transfer of the items. */
@RunWith(RobolectricTestRunner.class)
public class KindSettingTest {
    /**
     * Built anew for each test, since JUnit creates one instance per test method.
     */
    private final MainActivity main = startMain().get();

    private static void click(View v) {
        // Wraps tap so that a false result fails the test at the tap itself.
        assertTrue(tap(v));
    }

    private ActivityController<KindSettingActivity> kindsController() {
        tapSettingsRow(main, 1);
        // The settings row only starts an intent; the test asserts its target and starts the
        // activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(KindSettingActivity.class.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private KindSettingActivity kinds() {
        return kindsController().get();
    }

    /** Opens AddKindActivity the way the list does and returns it. */
    private static AddKindActivity open(KindSettingActivity list, View trigger) {
        click(trigger);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddKindActivity.class.getName(), intent.getComponent().getClassName());
        return AppDriver.<AddKindActivity>start(intent).get();
    }

    @Test
    public void dragReordersTheKindsAndLeavingSavesTheOrder() {
        List<String> before = rows("SELECT name FROM ekkind ORDER BY sort");
        ActivityController<KindSettingActivity> controller = kindsController();
        KindSettingActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_kind);
        assertEquals(before.size(), rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals(before.get(0), ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        // Long-press the first row's handle and drag it down past the second and third rows.
        assertTrue(first.findViewById(R.id.iv_dehaze).performLongClick());
        // The touch starts 10 px inside the row's right edge at its vertical middle; each of the
        // ten moves adds a quarter of a row height, 2.5 rows in all, and the release lands there
        // too.
        float x = first.getWidth() - 10, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.25f, 0));
            // Called between moves for its effect on the list; the returned view is ignored.
            row(rv, 0);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 2.5f * first.getHeight(), 0));
        // The order is checked only after pause, which stands for leaving the screen.
        controller.pause();

        List<String> expected = new ArrayList<>(before);
        // Dropping the first row 2.5 rows down puts it third: [A, B, C, D] becomes [B, C, A, D].
        expected.add(2, expected.remove(0));
        assertEquals(expected, rows("SELECT name FROM ekkind ORDER BY sort"));

        // The help icon shows the help dialog.
        click(activity.findViewById(R.id.view_topBar).findViewById(R.id.iv_right));
        TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text01);
        assertEquals(activity.getString(R.string.kind_setting_help01), help.getText().toString());
    }

    @Test
    public void addKindStoresANewKindAtTheEnd() {
        // The new kind is expected at MAX(sort) + 1, e.g. 12 when the highest sort is 11.
        int maxSort = Integer.parseInt(rows("SELECT MAX(sort) FROM ekkind").get(0));
        KindSettingActivity list = kinds();
        AddKindActivity add = open(list, list.findViewById(R.id.fl_addKind));
        ((EditText) add.findViewById(R.id.et_kindName)).setText("Books");
        // Choosing income is expected to store is_cost 0.
        click(add.findViewById(R.id.tv_income));

        // The icon dialog: one page per kind_type entry, each a grid of its *_icon array.
        click(add.findViewById(R.id.fl_icon));
        Dialog icons = ShadowDialog.getLatestDialog();
        RecyclerView pages = icons.findViewById(R.id.rv_icon);
        assertEquals(add.getResources().getStringArray(R.array.kind_type).length, pages.getAdapter().getItemCount());
        // Page 1 is expected to hold the traffic_icon array, so its first cell's resource is what
        // the kind should store, by entry name.
        RecyclerView grid = row(pages, 1).findViewById(R.id.rv_icon);
        int icon = add.getResources().obtainTypedArray(R.array.traffic_icon).getResourceId(0, 0);
        click(row(grid, 0).findViewById(R.id.iv_icon));
        assertFalse(icons.isShowing());

        // The colour picker.
        click(add.findViewById(R.id.fl_color));
        Dialog colors = ShadowDialog.getLatestDialog();
        ((ColorPickerView) colors.findViewById(R.id.cpv_colorPicker)).setColor(Color.rgb(0x33, 0x66, 0x99), false);
        click(colors.findViewById(R.id.tv_yes));

        HomeFragment.needsRefresh = false;
        StatisticsFragment.needsReload = false;
        click(add.findViewById(R.id.tv_save));
        assertEquals("[Books, " + add.getResources().getResourceEntryName(icon) + ", 0, #336699, 0, " + (maxSort + 1) + "]",
                rows("SELECT name || ', ' || icon || ', ' || is_cost || ', ' || color || ', ' || is_default || ', ' || sort"
                        + " FROM ekkind WHERE name = 'Books'").toString());
        assertTrue(HomeFragment.needsRefresh && StatisticsFragment.needsReload);
        assertTrue(add.isFinishing());
    }

    @Test
    public void tappingARowEditsThatKind() {
        List<String> first = rows("SELECT id || '|' || name || '|' || is_default || '|' || sort FROM ekkind ORDER BY sort LIMIT 1");
        // split takes a regular expression, so the bar is escaped; f holds id, name, is_default
        // and sort.
        String[] f = first.get(0).split("\\|");
        KindSettingActivity list = kinds();
        AddKindActivity edit = open(list, row(list.findViewById(R.id.rv_kind), 0).findViewById(R.id.fl_background));
        EditText name = edit.findViewById(R.id.et_kindName);
        assertEquals(f[1], name.getText().toString());

        name.setText("Renamed");
        click(edit.findViewById(R.id.tv_income));
        click(edit.findViewById(R.id.tv_save));
        // Only the name and is_cost change; is_default and sort must stay as read before.
        assertEquals("[Renamed|0|" + f[2] + "|" + f[3] + "]",
                rows("SELECT name || '|' || is_cost || '|' || is_default || '|' || sort FROM ekkind WHERE id = ?", f[0]).toString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aDefaultKindOffersNoDelete() {
        KindSettingActivity list = kinds();
        AddKindActivity edit = open(list, row(list.findViewById(R.id.rv_kind), 0).findViewById(R.id.fl_background));
        // isDefault is a string field; the first kind in sort order is expected to be a default
        // one.
        assertEquals("1", edit.isDefault);
        View delete = edit.findViewById(R.id.view_topBar).findViewById(R.id.iv_right);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // Hiding the icon is not enough: it must also carry no click listener, so no tap can reach
        // a delete.
        assertFalse(delete.hasOnClickListeners());
    }

    @Test
    public void deletingAKindMovesItsItemsToTheChosenKind() {
        ContentValues kind = new ContentValues();
        kind.put("name", "Old");
        kind.put("icon", "ic_kind_rice");
        kind.put("is_cost", 1);
        kind.put("color", "#112233");
        kind.put("is_default", 0);
        // Sort 99 is meant to place the new kind after the seeded ones, so it becomes the list's
        // last row.
        kind.put("sort", 99);
        long oldId = insert("ekkind", kind);
        ContentValues item = new ContentValues();
        item.put("kind_id", oldId);
        item.put("name", "Thing");
        insert("ekitem", item);
        // others lists every remaining kind id in sort order, the choices the delete dialog should
        // offer.
        List<String> others = rows("SELECT id FROM ekkind WHERE id != ? ORDER BY sort", String.valueOf(oldId));

        KindSettingActivity list = kinds();
        RecyclerView rv = list.findViewById(R.id.rv_kind);
        AddKindActivity edit = open(list, row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.fl_background));
        click(edit.findViewById(R.id.view_topBar).findViewById(R.id.iv_right));
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_kind);
        assertEquals(others.size(), choices.getAdapter().getItemCount());
        // Row 1 of the choices is others.get(1), the kind that should receive the item.
        click(row(choices, 1).findViewById(R.id.fl_background));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("Old"));
        HomeFragment.needsRefresh = false;
        StatisticsFragment.needsReload = false;
        click(confirm.findViewById(R.id.tv_yes));

        // The item now belongs to the chosen kind instead of the deleted one.
        assertEquals("[" + others.get(1) + "]", rows("SELECT kind_id FROM ekitem WHERE name = 'Thing'").toString());
        assertEquals(others, rows("SELECT id FROM ekkind ORDER BY sort"));
        // With the deleted kind gone, MAX(sort) equals the count of kinds minus one, e.g. "4" with
        // five left, so the 99 is gone too.
        assertEquals(String.valueOf(others.size() - 1), rows("SELECT MAX(sort) FROM ekkind").get(0));
        assertTrue(HomeFragment.needsRefresh && StatisticsFragment.needsReload);
        assertTrue(edit.isFinishing());
    }
}
