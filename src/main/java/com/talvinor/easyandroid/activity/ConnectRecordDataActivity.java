/*
 * Shows one connection record, passed in the Intent extra "recordData", as tabs. A TabLayout is
 * bound to a ViewPager whose RecordPagerAdapter receives the record. The top bar's left button
 * gets a click listener, and the back key finishes the activity through ActivityNavigator.
 */
package com.talvinor.easyandroid.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.talvinor.easyandroid.layout.TopBar;
import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.connect.listeners.ConnectRecordDataClickListener;
import app.easy.connect.model.dto.ConnectRecordDTO;
import app.easy.connect.adapter.pager.RecordPagerAdapter;
import app.util.ActivityNavigator;

public class ConnectRecordDataActivity extends AppCompatActivity {
    public ActivityNavigator backKeyHandler = new ActivityNavigator(this);
    public ConnectRecordDTO recordData;
    public TabLayout tabLayout;
    public TopBar topBar;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_record_data);

        AppHelper.attachSlidr(this);

        topBar = (TopBar) findViewById(R.id.tb_topBar);
        tabLayout = (TabLayout) findViewById(R.id.tl_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_record);

        // 从Intent获取recordData
        recordData = (ConnectRecordDTO) this.getIntent().getSerializableExtra("recordData");

        // 控件设置监听
        topBar.setLeftButtonOnclickListener(new ConnectRecordDataClickListener(this));

        // 设置ViewPager
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager runs first; TabLayout then watches for an adapter being set and
        // builds its tabs from it when this line runs.
        viewPager.setAdapter(new RecordPagerAdapter(this, recordData));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            backKeyHandler.finishWithTransition(1);
        }
        return false;
    }
}
