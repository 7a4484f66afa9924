/*
 * Checks AddKindPopActivity, the quick add-kind screen opened from the kind grid of
 * AddDetailActivity. One test adds a kind there, then sees it saved last in ekkind and offered
 * once the record screen resumes. The other fakes the soft keyboard to check the form moves above
 * it and back.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import app.connect.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class QuickKindTest {
    @Test
    public void kindFromTheGridsLastCellIsSavedAtTheEndAndOffered() {
        ActivityController<MainActivity> main = startMain();
        tap(home(main).scheduleIcon);
        ActivityController<AddDetailActivity> addCtl = follow(main.get());
        AddDetailActivity add = addCtl.get();
        int kinds = add.kinds.size();
        int lastSort = Integer.parseInt(query("SELECT MAX(sort) FROM ekkind"));
        RecyclerView lastPage = row(add.kindList, add.kindAdapter.getItemCount() - 1).findViewById(R.id.rv_page);
        // Assuming eight cells per page, the cell after the last kind is index kinds % 8 of the
        // last page; with 13 kinds that is cell 5.
        tap(row(lastPage, kinds % 8));
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(AddKindPopActivity.class.getName(), open.getComponent().getClassName());

        AddKindPopActivity pop = AppDriver.<AddKindPopActivity>start(open).get();
        pop.kindNameEdit.setText("Books");
        tap(pop.incomeButtonLabel);
        tap(pop.iconButton);
        Dialog icons = ShadowDialog.getLatestDialog();
        assertTrue(icons.isShowing());
        RecyclerView groups = icons.findViewById(R.id.rv_icon);
        RecyclerView firstGroup = row(groups, 0).findViewById(R.id.rv_icon);
        tap(row(firstGroup, 0).findViewById(R.id.iv_icon));
        assertFalse(icons.isShowing());
        tap(pop.colorButton);
        // Accepts the colour picker's current colour, read back below as selectedColor.
        pressYes();
        tap(pop.checkButton);
        assertTrue(pop.isFinishing());

        String icon = pop.getResources().getResourceEntryName(pop.selectedIconId);
        // The newest row by sort is expected at lastSort + 1, with is_cost 0 from the income
        // choice.
        assertEquals("Books|0|" + icon + "|" + pop.selectedColor + "|" + (lastSort + 1), query(
                "SELECT name || '|' || is_cost || '|' || icon || '|' || color || '|' || sort FROM ekkind ORDER BY sort DESC LIMIT 1"));
        // The record screen is expected to reload its kinds on resume; settle lets that finish
        // before counting.
        addCtl.pause().resume();
        settle();
        assertEquals(kinds + 1, add.kinds.size());
        assertEquals("Books", add.kinds.get(kinds).getName());
    }

    /** The soft keyboard takes {@code height} px off the window's visible frame (0: closed). */
    private static void keyboard(AddKindPopActivity pop, int height) {
        // Shrinks the display by height px below the decor view's height and dispatches a global
        // layout so listeners see the change; the idle leaves time for any animation.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(pop.getWindow().getDecorView().getHeight() - height);
        pop.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        idle(1000);
    }

    @Test
    public void theNameFieldRisesAboveTheKeyboardAndTheScreenSettlesWhenItCloses() {
        startMain();
        AddKindPopActivity pop = AppDriver.<AddKindPopActivity>start(new Intent(app(), AddKindPopActivity.class)).get();
        // Lets the opening settle so the resting offset is measured after it.
        idle(2000);
        float resting = pop.addKindLayout.getTranslationY();
        keyboard(pop, 320);
        int[] field = new int[2];
        pop.kindNameEdit.getLocationInWindow(field);
        // The field's bottom must sit above the keyboard's top edge.
        assertTrue(field[1] + pop.kindNameEdit.getHeight() < AppHelper.getScreenHeight(pop) - 320);
        keyboard(pop, 0);
        // Within half a pixel, since translation is a float.
        assertEquals(resting, pop.addKindLayout.getTranslationY(), 0.5f);
    }
}
