/*
 * Shows a sample screen painted in one theme's colors, with an apply button for themes stored in
 * the database. In preview mode the five colors come from the intent extras and the button is
 * hidden. Otherwise the theme id from the extras is looked up in ektheme, and a theme already in
 * use gets the done label and an unclickable button. The top bar, apply button and page background
 * use colors inherited from ThemedLockActivity, while the demo area uses the previewed ones. Tab
 * clicks only swap icons, and both the back arrow and the back key leave through screenMonitor.
 */
package com.talvinor.easykeep.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;
import app.database.RecordDatabase;
import app.model.theme.DetailNavigator;
import app.db.task.ThemePreviewResetListener;
import app.lock.ThemedLockActivity;
import app.connect.AppHelper;
import android.database.Cursor;

public class ThemePreviewActivity extends ThemedLockActivity
        implements View.OnClickListener {

    public TextView demoTitle, applyButton;
    public ImageView demoImage;
    public TextView demoText01, demoText02, demoText03;
    public TextView demoText04, demoText05, demoText06;
    public ImageView tab1Icon, tab2Icon;
    public ImageView tab3Icon, tab4Icon;
    public LinearLayout tab1Layout, tab2Layout;
    public LinearLayout tab3Layout, tab4Layout;
    public ConstraintLayout backgroundLayout, demoLayout;
    public FrameLayout demoLine;
    public View topBar, tabBar;

    /**
     * False when there are no extras, which sends onCreate down the database path.
     */
    public boolean previewMode;
    public String themeId;
    public String mainColor, mainTextColor;
    public String bgColor, textColor;
    public String effectColor;
    /**
     * Kept as a field; later reads in onCreate take either the theme id or the five colors from
     * it.
     */
    public Bundle b;

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // 螢幕返回
                screenMonitor.finishWithTransition(1);
                break;
            // Tapping the sample image is accepted but has no effect.
            case R.id.iv_demoImage:
                break;
            case R.id.tv_apply:
                // Passes the activity twice together with the confirm text; nothing else is
                // handled here.
                new ThemePreviewResetListener(
                        this, this, getString(R.string.use_theme_alert));
                break;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);

        applyButton = findViewById(R.id.tv_apply);

        demoTitle = findViewById(R.id.tv_demoTitle);
        demoText01 = findViewById(R.id.tv_demoText01);
        demoText02 = findViewById(R.id.tv_demoText02);
        demoText03 = findViewById(R.id.tv_demoText03);
        demoText04 = findViewById(R.id.tv_demoText04);
        demoText05 = findViewById(R.id.tv_demoText05);
        demoText06 = findViewById(R.id.tv_demoText06);

        demoImage = findViewById(R.id.iv_demoImage);
        backgroundLayout = findViewById(R.id.cl_background);
        demoLayout = findViewById(R.id.cl_demo);
        demoLine = findViewById(R.id.fl_demoLine01);
        topBar = findViewById(R.id.view_topBar);
        tabBar = findViewById(R.id.view_demoTabBar);

        b = getIntent().getExtras();
        if (b != null)
            previewMode = b.getBoolean("isPreview");

        // Created before any click or key can call finishWithTransition on it.
        screenMonitor = new DetailNavigator(this);

        // 設定按鈕樣式
        if (previewMode) {
            // Preview mode has no stored theme id, so the apply button is hidden.
            applyButton.setVisibility(View.GONE);
        } else {
            applyButton.setVisibility(View.VISIBLE);
            themeId = b.getString("id");
        }

        applyButton.setOnClickListener(this);

        // The apply button, top bar and page background use inherited colors, not the previewed
        // ones.
        AppHelper.applyBackground(applyButton, headerColor);
        AppHelper.applyTextColor(applyButton, backgroundColor);
        AppHelper.applyBorderColor(applyButton, iconColor);

        // 背景底色
        AppHelper.applyBackground(backgroundLayout, iconColor);

        if (previewMode) {
            mainColor = b.getString("main_color");
            bgColor = b.getString("bg_color");
            mainTextColor = b.getString("main_text_color");
            textColor = b.getString("text_color");
            effectColor = b.getString("effect_color");
        } else {
            // 預覽色系設定
            RecordDatabase dbHelper = new RecordDatabase(this);

            // The id is bound as a parameter. Columns are read by position in SELECT order, so
            // used is column 2 and the five colors are columns 3 to 7.
            Cursor cursor = dbHelper.database.rawQuery(
                    "SELECT id, name, used, main_color, main_text_color, bg_color, text_color, effect_color FROM ektheme WHERE id = ?",
                    new String[]{themeId}
            );

            // If no row matches, the colors stay null; if several matched, the last row's values
            // would stand.
            while (cursor.moveToNext()) {
                int used = cursor.getInt(2);
                mainColor = cursor.getString(3);
                mainTextColor = cursor.getString(4);
                bgColor = cursor.getString(5);
                textColor = cursor.getString(6);
                effectColor = cursor.getString(7);

                // 若套用中，取消按鈕作用
                if (used == 1) {
                    applyButton.setText(R.string.apply_done);
                    applyButton.setClickable(false);
                }
            }

            // The cursor and the database are both closed here; only the copied strings are used
            // below.
            cursor.close();
            dbHelper.database.close();
        }

        // 標題設定
        TextView topTitle = topBar.findViewById(R.id.tv_title);
        ImageView backBtn = topBar.findViewById(R.id.iv_left);
        ImageView rightIcon = topBar.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBar.findViewById(R.id.fl_topBar);

        AppHelper.applyTextColor(topTitle, backgroundColor);
        AppHelper.applyTint(backBtn, backgroundColor);
        AppHelper.applyTint(rightIcon, backgroundColor);
        AppHelper.applyBackground(topBarLayout, headerColor);

        topTitle.setText(getString(R.string.preview_theme));
        backBtn.setImageResource(R.drawable.ic_chevron_left);
        backBtn.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        // The back arrow shares onClick with the apply button; its id iv_left selects the finish
        // case.
        backBtn.setOnClickListener(this);

        // 底部分頁設定
        tab1Icon = tabBar.findViewById(R.id.iv_tab1);
        tab2Icon = tabBar.findViewById(R.id.iv_tab2);
        tab3Icon = tabBar.findViewById(R.id.iv_tab3);
        tab4Icon = tabBar.findViewById(R.id.iv_tab4);

        tab1Layout = tabBar.findViewById(R.id.ll_tab1);
        tab2Layout = tabBar.findViewById(R.id.ll_tab2);
        tab3Layout = tabBar.findViewById(R.id.ll_tab3);
        tab4Layout = tabBar.findViewById(R.id.ll_tab4);

        demoImage.setOnClickListener(this);

        // 分頁點擊事件
        tab1Layout.setOnClickListener(tabClickListener);
        tab2Layout.setOnClickListener(tabClickListener);
        tab3Layout.setOnClickListener(tabClickListener);
        tab4Layout.setOnClickListener(tabClickListener);

        // From here the demo is painted in the previewed colors: bgColor for the area, mainColor
        // with mainTextColor for the title, image and tabs, textColor for the sample texts and
        // effectColor for borders and the divider.
        AppHelper.applyBackground(demoLayout, bgColor);
        AppHelper.applyBackground(demoTitle, mainColor);
        AppHelper.applyTextColor(demoTitle, mainTextColor);
        AppHelper.applyTextColor(demoTitle, mainTextColor);
        AppHelper.applyTextColor(demoText01, textColor);
        AppHelper.applyTextColor(demoText02, textColor);
        AppHelper.applyTextColor(demoText03, textColor);
        AppHelper.applyTextColor(demoText04, textColor);
        AppHelper.applyTextColor(demoText05, textColor);
        AppHelper.applyTextColor(demoText06, textColor);
        SqlHelper.applyAlphaBackground(effectColor, 0.3f, demoLine);
        AppHelper.applyTint(demoImage, mainTextColor);
        AppHelper.applyBackground(demoImage, mainColor);
        AppHelper.applyBorderColor(demoImage, effectColor);
        AppHelper.applyTint(tab1Icon, mainTextColor);
        AppHelper.applyTint(tab2Icon, mainTextColor);
        AppHelper.applyTint(tab3Icon, mainTextColor);
        AppHelper.applyTint(tab4Icon, mainTextColor);
        AppHelper.applyBackground(tab1Layout, mainColor);
        AppHelper.applyBorderColor(tab1Layout, effectColor);
        AppHelper.applyBackground(tab2Layout, mainColor);
        AppHelper.applyBorderColor(tab2Layout, effectColor);
        AppHelper.applyBackground(tab3Layout, mainColor);
        AppHelper.applyBorderColor(tab3Layout, effectColor);
        AppHelper.applyBackground(tab4Layout, mainColor);
        AppHelper.applyBorderColor(tab4Layout, effectColor);
    }

    /**
     * The listener is created with the activity, before onCreate, but it reads the tab icon fields
     * only when clicked, after onCreate has assigned them. All four icons are reset first, so
     * exactly one tab shows its highlighted icon after each click; a view id outside the four
     * cases leaves none highlighted.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            tab1Icon.setImageResource(R.drawable.ic_calculator);
            tab2Icon.setImageResource(R.drawable.ic_pie_chart);
            tab3Icon.setImageResource(R.drawable.ic_statistics);
            tab4Icon.setImageResource(R.drawable.ic_setting);

            switch (v.getId()) {
                case R.id.ll_tab1:
                    tab1Icon.setImageResource(R.drawable.ic_calculator_click);
                    break;
                case R.id.ll_tab2:
                    tab2Icon.setImageResource(R.drawable.ic_pie_chart_click);
                    break;
                case R.id.ll_tab3:
                    tab3Icon.setImageResource(R.drawable.ic_statistics_click);
                    break;
                case R.id.ll_tab4:
                    tab4Icon.setImageResource(R.drawable.ic_setting_click);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // 螢幕返回
        if (keyCode == KeyEvent.KEYCODE_BACK)
            screenMonitor.finishWithTransition(1);
        // Back finishes through screenMonitor with the same argument as the back arrow.
        // super.onKeyDown is never called, and false is returned for every key.
        return false;
    }
}
