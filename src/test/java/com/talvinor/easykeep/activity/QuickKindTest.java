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
        pressYes();
        tap(pop.checkButton);
        assertTrue(pop.isFinishing());

        String icon = pop.getResources().getResourceEntryName(pop.selectedIconId);
        assertEquals("Books|0|" + icon + "|" + pop.selectedColor + "|" + (lastSort + 1), query(
                "SELECT name || '|' || is_cost || '|' || icon || '|' || color || '|' || sort FROM ekkind ORDER BY sort DESC LIMIT 1"));
        addCtl.pause().resume();
        settle();
        assertEquals(kinds + 1, add.kinds.size());
        assertEquals("Books", add.kinds.get(kinds).getName());
    }
}
