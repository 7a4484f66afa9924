/*
 * Lists connection records in a vertical RecyclerView. The list is filled once in onCreate from
 * AppHelper.loadRecords, called with 50 and 0. The top bar's left and right buttons get record
 * click listeners. Back key presses go to ActivityNavigator.finishWithTransition instead of the
 * default handling.
 */
package com.talvinor.easyandroid.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import carbon.widget.RecyclerView;

import com.talvinor.easyandroid.layout.TopBar;
import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.easy.connect.adapter.record.ConnectRecordAdapter;
import app.connect.listeners.ClearRecordClickListener;
import app.connect.listeners.ConnectRecordClickListener;
import app.util.ActivityNavigator;

public class ConnectRecordActivity extends AppCompatActivity {
    public ActivityNavigator backKeyHandler = new ActivityNavigator(this);
    public RecyclerView recyclerView;
    public TopBar topBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_record);

        AppHelper.attachSlidr(this);

        // The lookups only work after setContentView has inflated the layout; before that they
        // return null.
        topBar = (TopBar) findViewById(R.id.tb_topBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_record);

        // 设置Click逻辑
        topBar.setLeftButtonOnclickListener(new ConnectRecordClickListener(this));
        topBar.setRightButtonOnclickListener(new ClearRecordClickListener(this));

        // 初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is loaded only here; nothing in this class reloads it afterwards.
        recyclerView.setAdapter(new ConnectRecordAdapter(ConnectRecordActivity.this, AppHelper
                .loadRecords(ConnectRecordActivity.this, 50, 0)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            backKeyHandler.finishWithTransition(1);
        }
        // Returns false for every key and never calls super.onKeyDown, so even a back press that
        // started finishing is reported as unhandled.
        return false;
    }
}
