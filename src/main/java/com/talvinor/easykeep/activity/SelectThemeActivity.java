/*
 * Lists the stored themes vertically above an add row that opens AddThemeActivity. onCreate binds
 * the views, applies theme colors and attaches a ThemeAdapter built over themeList. themeList is
 * the shared state: onResume empties it, refills it from the ektheme table and notifies the
 * adapter, so a theme added on another screen shows up on return. Because the adapter holds this
 * same list instance, the list must be changed in place and never reassigned.
 */
package com.talvinor.easykeep.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.lock.ThemedLockActivity;
import app.adapter.ThemeAdapter;
import app.database.RecordDatabase;
import app.model.theme.DetailNavigator;
import app.connect.AppHelper;
import app.util.SqlHelper;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//show the recyclerview of themes
public class SelectThemeActivity extends ThemedLockActivity implements View.OnClickListener {
    public TextView addLabelText;
    public ImageView addIconView;
    public RecyclerView themeRecyclerView;
    public NestedScrollView themeScrollView;
    public FrameLayout addBackgroundLayout;
    public FrameLayout dividerLine;
    public View topBarView;
    /**
     * Each map holds the keys id, name, used and color, all as strings; the main_color column is
     * stored under "color".
     */
    public List<Map<String, String>> themeList = new ArrayList<>();
    public ThemeAdapter themeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //find layout
        setContentView(R.layout.activity_select_theme);
        addLabelText = (TextView) findViewById(R.id.tv_add);
        addIconView = (ImageView) findViewById(R.id.iv_add);
        themeRecyclerView = (RecyclerView) findViewById(R.id.rv_theme);
        themeScrollView = (NestedScrollView) findViewById(R.id.nsv_scrollView);
        addBackgroundLayout = (FrameLayout) findViewById(R.id.fl_background);
        dividerLine = (FrameLayout) findViewById(R.id.fl_line);
        topBarView = findViewById(R.id.view_topBar);
        // Built before any click can reach finishWithTransition or startActivityWithExtras.
        detailNavigator = new DetailNavigator(this);
        // The adapter receives the same list object that onResume later clears and refills.
        themeAdapter = new ThemeAdapter(this, themeList);
        //register listener
        addBackgroundLayout.setOnClickListener(this);
        //theme color
        SqlHelper.applyFadedTextColor(iconColor, 0.5F, addLabelText);
        AppHelper.tintIcon(addIconView, iconColor);
        AppHelper.applyBackgroundColor(themeScrollView, accentColor);
        AppHelper.applyBackgroundColor(addBackgroundLayout, accentColor);
        AppHelper.applyRippleColor(addBackgroundLayout, iconColor);
        SqlHelper.applyFadedBackground(iconColor, 0.3F, dividerLine);
        //process top bar
        TextView topBarTextView = topBarView.findViewById(R.id.tv_title);
        ImageView backIcon = topBarView.findViewById(R.id.iv_left);
        ImageView rightIcon = topBarView.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);
        AppHelper.applyTextColor(topBarTextView, backgroundColor);
        AppHelper.tintIcon(backIcon, backgroundColor);
        AppHelper.tintIcon(rightIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);
        //top bar content
        topBarTextView.setText(getString(R.string.theme_setting));
        backIcon.setImageResource(R.drawable.ic_chevron_left);
        // INVISIBLE, unlike GONE, keeps the right icon's layout space while hiding it.
        rightIcon.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        //theme list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        themeRecyclerView.setLayoutManager(layoutManager);
        themeRecyclerView.setAdapter(themeAdapter);
    }

    @Override
    public void onClick(View view) {
        // Uses a 1000 ms repeat-tap window, longer than the 500 ms used on the restore and sponsor
        // screens.
        if (AppHelper.isRapidClick(view, 1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                detailNavigator.finishWithTransition(1);
                break;
            case R.id.fl_background:
                Bundle bundle = new Bundle();
                // The new theme appears here because onResume reloads the list after
                // AddThemeActivity returns.
                bundle.putBoolean("isAdd", true);
                detailNavigator.startActivityWithExtras(AddThemeActivity.class, 1, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            detailNavigator.finishWithTransition(1);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops repeated resumes from appending duplicate rows.
        themeList.clear();
        RecordDatabase recordDatabase = new RecordDatabase(this);
        // ORDER BY id keeps the row order stable across reloads.
        String querySQL = "SELECT id, name, used, main_color FROM ektheme ORDER BY id;";
        // The argument array is empty because the query has no placeholders.
        Cursor cursor = recordDatabase.database.rawQuery(querySQL, new String[0]);
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            // Every column is read with getString, so numeric values arrive as text, e.g. an id of
            // 1 becomes "1".
            map.put("id", cursor.getString(0));
            map.put("name", cursor.getString(1));
            map.put("used", cursor.getString(2));
            map.put("color", cursor.getString(3));
            themeList.add(map);
        }
        // The cursor is closed before its database; an empty table leaves the list empty and the
        // adapter shows no rows.
        cursor.close();
        recordDatabase.database.close();
        themeAdapter.notifyDataSetChanged();
    }
}
