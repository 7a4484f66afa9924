/*
 * Hosts the app's four main tabs. initView builds one fragment per tab, hands the tab views,
 * fragments, tags and container to fields of TabbedLockActivity, gives each tab a TabClickListener
 * carrying its index, and shows the first fragment. onTabClicked then swaps icons so only the
 * tapped tab shows its highlighted drawable. The back key asks for exit confirmation through
 * FinishConfirmDialog, and the RecordDatabase helper is created in initView, recreated in onResume
 * when it reports it is not open, and closed in onDestroy.
 */
package com.talvinor.easykeep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talvinor.easykeep.R;

import app.lock.TabClickListener;
import app.lock.TabbedLockActivity;
import app.database.RecordDatabase;
import app.analysis.AnalysisFragment;
import app.analysis.HomeFragment;
import app.analysis.SettingFragment;
import app.analysis.StatisticsFragment;
import app.model.theme.FinishConfirmDialog;
import app.connect.AppHelper;

public class MainActivity extends TabbedLockActivity {
    public ImageView tab1Icon, tab2Icon, tab3Icon, tab4Icon;
    public LinearLayout tab1Layout, tab2Layout, tab3Layout, tab4Layout;
    public FrameLayout fragmentContainer;
    public String[] tabTags;
    public Fragment[] tabFragments;
    public View[] tabLayouts;

    public RecordDatabase dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
    }

    private void initView() {
        tab1Icon = findViewById(R.id.iv_tab1);
        tab2Icon = findViewById(R.id.iv_tab2);
        tab3Icon = findViewById(R.id.iv_tab3);
        tab4Icon = findViewById(R.id.iv_tab4);
        tab1Layout = findViewById(R.id.ll_tab1);
        tab2Layout = findViewById(R.id.ll_tab2);
        tab3Layout = findViewById(R.id.ll_tab3);
        tab4Layout = findViewById(R.id.ll_tab4);
        fragmentContainer = findViewById(R.id.fl_main);

        dbHelper = new RecordDatabase(this);

        // R.array.fragment_tag must have at least as many entries as tabFragments, since tags are
        // paired with fragments by index.
        tabTags = getResources().getStringArray(R.array.fragment_tag);
        // Array order fixes each tab's index: 0 home, 1 statistics, 2 analysis, 3 settings;
        // tabLayouts, TabClickListener and onTabClicked use the same indices.
        tabFragments = new Fragment[]{
                new HomeFragment(this),
                new StatisticsFragment(this),
                new AnalysisFragment(),
                new SettingFragment(),
        };

        tabLayouts = new View[]{
                tab1Layout, tab2Layout, tab3Layout, tab4Layout
        };

        AppHelper.applyBackgroundColor(tab1Layout, headerColor);
        AppHelper.applyBackgroundColor(tab2Layout, headerColor);
        AppHelper.applyBackgroundColor(tab3Layout, headerColor);
        AppHelper.applyBackgroundColor(tab4Layout, headerColor);
        AppHelper.applyImageTint(tab1Icon, accentColor);
        AppHelper.applyImageTint(tab2Icon, accentColor);
        AppHelper.applyImageTint(tab3Icon, accentColor);
        AppHelper.applyImageTint(tab4Icon, accentColor);

        AppHelper.applyRippleColor(tab1Layout, backgroundColor);
        AppHelper.applyRippleColor(tab2Layout, backgroundColor);
        AppHelper.applyRippleColor(tab3Layout, backgroundColor);
        AppHelper.applyRippleColor(tab4Layout, backgroundColor);

        // tabViews, fragments, fragmentTags and container are not declared here, so they belong to
        // TabbedLockActivity; tabViews is the same array as tabLayouts, so the loop gives layout i
        // the index i.
        tabViews = tabLayouts;
        for (int i = 0; i < tabViews.length; i++) {
            tabLayouts[i].setOnClickListener(new TabClickListener(this, i));
        }

        fragments = tabFragments;
        fragmentTags = tabTags;
        container = fragmentContainer;
        // When the fragment array is not empty, the first fragment and the first tag are shown in
        // fragmentContainer at start.
        if (fragments.length > 0) {
            showFragment(fragmentContainer, fragments[0], fragmentTags[0], 2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The dialog gets the activity held by screenMonitor, and its exit question comes
                // from that activity's resources; the method returns false for every key.
                Activity activity = screenMonitor.activity;
                new FinishConfirmDialog(screenMonitor, activity, activity.getString(R.string.exit_check), 2);
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbHelper.isOpen() || dbHelper != null) {
            dbHelper.database.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!dbHelper.isOpen() || dbHelper == null) {
            dbHelper = new RecordDatabase(this);
        }
    }

    @Override
    public void onTabClicked(int position, View v) {
        // All four icons are first reset to their plain drawables, then only the tapped position
        // gets its _click variant; for example position 2 leaves tabs 1, 2 and 4 plain and
        // highlights ic_statistics_click. A position outside 0 to 3 leaves every icon plain.
        tab1Icon.setImageResource(R.drawable.ic_calculator);
        tab2Icon.setImageResource(R.drawable.ic_pie_chart);
        tab3Icon.setImageResource(R.drawable.ic_statistics);
        tab4Icon.setImageResource(R.drawable.ic_setting);

        switch (position) {
            case 0:
                tab1Icon.setImageResource(R.drawable.ic_calculator_click);
                break;

            case 1:
                tab2Icon.setImageResource(R.drawable.ic_pie_chart_click);
                break;

            case 2:
                tab3Icon.setImageResource(R.drawable.ic_statistics_click);
                break;

            case 3:
                tab4Icon.setImageResource(R.drawable.ic_setting_click);
                break;
        }
    }
}
