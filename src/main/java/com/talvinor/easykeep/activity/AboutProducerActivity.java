/*
 * Shows an about page for the app's producer, painting its text, photo and background with theme
 * colours from the base class and building a top bar whose only active control is a back chevron.
 * The chevron and the hardware back key both call navigator.goBack(1), and a tap on the email line
 * opens a mail composer with a preset recipient and subject.
 */
package com.talvinor.easykeep.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.connect.AppHelper;
import app.lock.ThemedLockActivity;
import app.model.theme.DetailNavigator;

import com.talvinor.easykeep.R;

public class AboutProducerActivity extends ThemedLockActivity implements View.OnClickListener {
    // 定義控件
    public LinearLayout backgroundLayout;

    // 定義控件 (標題):
    public View topBar;

    // 定義控件
    public TextView nameView, detailView, emailView, sponsorView;
    public ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_producer);
        // 獲取控件 (內文):
        nameView = findViewById(R.id.tv_name);
        detailView = findViewById(R.id.tv_detail);
        emailView = findViewById(R.id.tv_email);
        sponsorView = findViewById(R.id.tv_sponsor);
        photoView = findViewById(R.id.iv_photo);
        backgroundLayout = findViewById(R.id.ll_background);
        // 獲取控件 (標題):
        topBar = findViewById(R.id.view_topBar);

        /* 初始化 */
        // 實例化
        navigator = new DetailNavigator(this);
        // 單純 TextView也想加上監聽, 就做這了 ==
        emailView.setOnClickListener(this);

        // 設置主題色
        AppHelper.applyTextColor(nameView, fontColor);
        AppHelper.applyTextColor(detailView, fontColor);
        AppHelper.applyTextColor(emailView, fontColor);
        AppHelper.applyTextColor(sponsorView, fontColor);
        // The photo and the outer layout get theme background colours, while the four text views
        // above get the font colour.
        AppHelper.applyBackground(photoView, headerColor);
        AppHelper.applyBackground(backgroundLayout, accentColor);

        // 獲取控件
        TextView title = topBar.findViewById(R.id.tv_title);
        ImageView iconLeft = topBar.findViewById(R.id.iv_left);
        ImageView iconRight = topBar.findViewById(R.id.iv_right);
        FrameLayout frameLayout = topBar.findViewById(R.id.fl_topBar);
        // 設置主題色
        AppHelper.applyTextColor(title, backgroundColor);
        AppHelper.applyImageTint(iconLeft, backgroundColor);
        AppHelper.applyImageTint(iconRight, backgroundColor);
        AppHelper.applyBackground(frameLayout, headerColor);
        // 設置內容
        title.setText(getString(R.string.about_producer));
        iconLeft.setImageResource(R.drawable.ic_chevron_left);
        // 設置可見度
        iconLeft.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right icon's space in the bar; no listener is set
        // on it, so it does nothing.
        iconRight.setVisibility(View.INVISIBLE);
        // 設置監聽
        iconLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back chevron and the email line are given this listener, so these two ids are
        // the only cases.
        switch (v.getId()) {
            case R.id.iv_left:
                navigator.goBack(1);/** 返回上一頁 */
                break;
            // ACTION_SENDTO with a mailto: URI asks for an app that handles mail addresses; the
            // subject comes from a string resource and the body is left empty.
            case R.id.tv_email:
                // 建立一個 Intent來打開郵箱
                Intent intent = new Intent();
                // 設定動作
                intent.setAction(Intent.ACTION_SENDTO);
                // 設置要發送的郵件地址
                intent.setData(Uri.parse("mailto:producer@mail.example"));
                // 設定要傳送的郵件主旨
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_title));
                // 設定要傳送的郵件內容
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // 啟動 Activity
                try {
                    // If no installed app handles the mailto intent, startActivity throws
                    // ActivityNotFoundException, which is caught so the tap simply does nothing.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 無可開啟的應用程式時不處理
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same navigator.goBack(1) path as the top-bar chevron.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回上一頁
            navigator.goBack(1);
        }
        // False is returned for every key, back included, so the event is reported to the
        // framework as not consumed.
        return false;
    }
}
