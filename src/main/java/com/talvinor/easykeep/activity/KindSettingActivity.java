/*
 * Lists the kinds stored in the ekkind table and lets the user reorder them by dragging, add a new
 * one, or open a help dialog. onResume reloads every row, ordered by sort, into kindList and
 * refreshes the adapter, so the list is rebuilt each time the screen comes back, for example from
 * AddKindActivity. onPause writes each kind's index in kindList back as its sort value, which is
 * how a new order is kept. The RecordDatabase is created in initView and its database closed in
 * onDestroy, and the queries in onResume and onPause rely on that lifetime.
 */
package com.talvinor.easykeep.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.adapter.recyclerview.KindSettingAdapter;

import app.util.SqlHelper;
import android.database.Cursor;
import app.lock.ThemedLockActivity;
import app.database.RecordDatabase;
import app.model.theme.DetailNavigator;
import app.connect.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KindSettingActivity extends ThemedLockActivity implements View.OnClickListener {
    public ImageView iv_add;
    public TextView tv_add;
    public RecyclerView rv_kind;
    public FrameLayout fl_addKind, fl_line;
    public NestedScrollView nsv_scrollView;
    public View view_topBar;

    public RecordDatabase dbHelper;
    public KindSettingAdapter kindAdapter;

    /**
     * One map per ekkind row, keyed id, name, icon, isCost, color, isDefault and sort, with every
     * value read as a String; its list order is what onPause saves.
     */
    public List<Map<String, Object>> kindList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_setting);

        initView();
    }

    private void initView() {
        tv_add = findViewById(R.id.tv_add);
        iv_add = findViewById(R.id.iv_add);
        rv_kind = findViewById(R.id.rv_kind);
        fl_addKind = findViewById(R.id.fl_addKind);
        fl_line = findViewById(R.id.fl_line);
        nsv_scrollView = findViewById(R.id.nsv_scrollView);
        view_topBar = findViewById(R.id.view_topBar);

        // dbHelper is created here because onCreate runs before the first onResume, which queries
        // dbHelper.database right away.
        screenMonitor = new DetailNavigator(this);
        dbHelper = new RecordDatabase(this);
        fl_addKind.setOnClickListener(this);

        AppHelper.applyBackgroundColor(nsv_scrollView, accentColor);

        AppHelper.applyImageTint(iv_add, iconColor);
        // The add icon, its label and the divider are all drawn in iconColor at 30% opacity.
        iv_add.setAlpha(0.3f);

        SqlHelper.applyTextAlpha(iconColor, 0.3f, tv_add);
        SqlHelper.applyBackgroundAlpha(iconColor, 0.3f, fl_line);
        AppHelper.applyBackgroundColor(fl_addKind, accentColor);
        AppHelper.applyRippleColor(fl_addKind, iconColor);

        TextView tv_title = view_topBar.findViewById(R.id.tv_title);
        ImageView iv_left = view_topBar.findViewById(R.id.iv_left);
        ImageView iv_right = view_topBar.findViewById(R.id.iv_right);
        FrameLayout fl_topBar = view_topBar.findViewById(R.id.fl_topBar);

        AppHelper.applyTextColor(tv_title, backgroundColor);
        AppHelper.applyImageTint(iv_left, backgroundColor);
        AppHelper.applyImageTint(iv_right, backgroundColor);
        AppHelper.applyBackgroundColor(fl_topBar, headerColor);

        tv_title.setText(getString(R.string.kind_setting));
        iv_left.setImageResource(R.drawable.ic_chevron_left);
        iv_right.setImageResource(R.drawable.ic_help);
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setPadding((int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this));
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_kind.setLayoutManager(linearLayoutManager);

        // The adapter is built from kindList itself, and onResume refills that same list object
        // instead of assigning a new one.
        kindAdapter = new KindSettingAdapter(this, kindList);

        /* Drag items by their handle to reorder them */
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(kindAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv_kind);
        // Drags start from the view with id iv_dehaze in each row, and the same ItemTouchHelper
        // that was attached to rv_kind is passed in.
        kindAdapter.enableDragItem(itemTouchHelper, R.id.iv_dehaze, true);

        rv_kind.setAdapter(kindAdapter);
    }

    @Override
    public void onClick(View v) {
        // A click for which AppHelper.isFastClick(v, 500) returns true is dropped before the
        // switch, which covers all three buttons.
        if (AppHelper.isFastClick(v, 500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.fl_addKind:
                Bundle bundle = new Bundle();
                // The bundle flags the request to AddKindActivity as an addition through the isAdd
                // key.
                bundle.putBoolean("isAdd", true);
                screenMonitor.open(AddKindActivity.class, 1, bundle);
                break;

            case R.id.iv_left:
                screenMonitor.back(1);
                break;

            case R.id.iv_right:
                // The help layout is inflated without a parent because AlertDialog.Builder.setView
                // places it; each text is themed before the dialog is shown, and
                // setCancelable(true) lets back dismiss it.
                View view = LayoutInflater.from(this).inflate(R.layout.item_alert_kind_setting_help, null);

                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_text01 = view.findViewById(R.id.tv_text01);
                TextView tv_text02 = view.findViewById(R.id.tv_text02);
                TextView tv_text03 = view.findViewById(R.id.tv_text03);
                TextView tv_text04 = view.findViewById(R.id.tv_text04);
                TextView tv_text05 = view.findViewById(R.id.tv_text05);
                TextView tv_text06 = view.findViewById(R.id.tv_text06);
                TextView tv_text07 = view.findViewById(R.id.tv_text07);
                TextView tv_text08 = view.findViewById(R.id.tv_text08);
                FrameLayout fl_line01 = view.findViewById(R.id.fl_line01);
                LinearLayout ll_background = view.findViewById(R.id.ll_background);

                AppHelper.applyTextColor(tv_title, fontColor);
                AppHelper.applyTextColor(tv_text01, fontColor);
                AppHelper.applyTextColor(tv_text02, fontColor);
                AppHelper.applyTextColor(tv_text03, fontColor);
                AppHelper.applyTextColor(tv_text04, fontColor);
                AppHelper.applyTextColor(tv_text05, fontColor);
                AppHelper.applyTextColor(tv_text06, fontColor);
                AppHelper.applyTextColor(tv_text07, fontColor);
                AppHelper.applyTextColor(tv_text08, fontColor);
                SqlHelper.applyBackgroundAlpha(iconColor, 0.3f, fl_line01);
                AppHelper.applyBackgroundColor(ll_background, accentColor);

                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(view)
                        .setCancelable(true)
                        .show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                screenMonitor.back(1);
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database held by the helper; onPause, which writes the sort values, runs
        // before onDestroy, so its updates happen while the database is still open.
        dbHelper.database.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        kindList.clear();

        // All seven columns are read by position, so the SELECT column order must match the
        // getString indices below; ORDER BY sort makes the list start in the saved order.
        Cursor cursor = dbHelper.database.rawQuery("SELECT id, name, icon, is_cost, color, is_default, sort FROM ekkind" +
                "\nORDER BY sort", new String[]{});

        while (cursor.moveToNext()) {
            Map<String, Object> kindMap = new HashMap<>();

            kindMap.put("id", cursor.getString(0));
            kindMap.put("name", cursor.getString(1));
            kindMap.put("icon", cursor.getString(2));
            kindMap.put("isCost", cursor.getString(3));
            kindMap.put("color", cursor.getString(4));
            kindMap.put("isDefault", cursor.getString(5));
            kindMap.put("sort", cursor.getString(6));

            kindList.add(kindMap);
        }
        // The cursor can be closed before the adapter is notified, because every value has already
        // been copied into kindList as a string.
        cursor.close();

        kindAdapter.notifyDataSetChanged();

        AppHelper.log("\u539f\u8a18\u5e33\u985e\u5225", kindList);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Persist the current list order as each kind's sort value
        for (int i = 0; i < kindList.size(); i++) {
            // Each kind is updated by its id in a separate update call, and map.get("id") must be
            // non-null since toString() is called on it. For example, three kinds get sort 0, 1
            // and 2 in their current list order, whatever their earlier values were.
            Map<String, Object> map = kindList.get(i);

            ContentValues cv = new ContentValues();

            cv.put("sort", i);

            dbHelper.database.update("ekkind", cv, "id = ?", new String[]{map.get("id").toString()});
        }
    }
}
