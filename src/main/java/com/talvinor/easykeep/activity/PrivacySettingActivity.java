/*
 * Shows the privacy settings screen, a single password row whose checkbox shows whether a password
 * is stored. onCreate binds the views and paints them with the theme colors. onResume re-reads the
 * stored password each time the screen comes to the front and sets hasPassword. onClick then uses
 * hasPassword to open PasswordActivity in edit or create mode. The back key and the back icon both
 * close the screen through the DetailNavigator built in onCreate.
 */
package com.talvinor.easykeep.activity;

import android.content.SharedPreferences;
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
import app.connect.AppHelper;
import app.lock.ThemedLockActivity;
import app.model.theme.DetailNavigator;
import app.model2.PasswordMode;

/**
 * fontColor, iconColor, accentColor, headerColor and backgroundColor are not declared here and
 * come from ThemedLockActivity; they are first read right after super.onCreate returns.
 */
public class PrivacySettingActivity extends ThemedLockActivity implements View.OnClickListener {

    // UI控件
    public TextView pwdSettingText;
    public TextView pwdNoticeText;
    public ImageView checkBox;
    public FrameLayout divider;
    public ConstraintLayout pwdSettingLayout;
    public LinearLayout backgroundLayout;
    public View topBar;

    // 變數
    public boolean hasPassword;

    // ======== 生命週期 ========
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);

        // 綁定Layout元件與初始化
        pwdSettingText = findViewById(R.id.tv_pwdSetting);
        pwdNoticeText = findViewById(R.id.tv_pwdNotice);
        checkBox = findViewById(R.id.iv_checkBox);
        divider = findViewById(R.id.fl_line);
        pwdSettingLayout = findViewById(R.id.cl_pwdSetting);
        backgroundLayout = findViewById(R.id.ll_background);
        topBar = findViewById(R.id.view_topBar);
        pwdSettingLayout.setOnClickListener(this);
        // Built once here and used for every navigation out of this screen: the back key, the back
        // icon and the password row.
        screenMonitor = new DetailNavigator(this);

        // 設定元件顏色
        AppHelper.applyTextColor(pwdSettingText, fontColor);
        AppHelper.applyTextColor(pwdNoticeText, fontColor);
        SqlHelper.styleDivider(iconColor, 0.3f, divider);
        AppHelper.applyBackgroundColor(pwdSettingLayout, accentColor);
        AppHelper.applyRippleColor(pwdSettingLayout, iconColor);
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);

        // 設定topBar元件
        TextView topBarText = topBar.findViewById(R.id.tv_title);
        ImageView backIcon = topBar.findViewById(R.id.iv_left);
        ImageView rightIcon = topBar.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBar.findViewById(R.id.fl_topBar);
        AppHelper.applyTextColor(topBarText, backgroundColor);
        AppHelper.applyTint(backIcon, backgroundColor);
        AppHelper.applyTint(rightIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);
        topBarText.setText(getString(R.string.privacy_setting));
        backIcon.setImageResource(R.drawable.ic_chevron_left);
        backIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 設定密碼checkBox顏色
        SharedPreferences sp = getSharedPreferences("pwd", MODE_PRIVATE);
        // The password is read from the private "pwd" preferences file under the key "pwd". A
        // missing entry falls back to the empty string, so it is handled the same as an empty
        // stored value.
        String password = sp.getString("pwd", "");
        // This check runs in onResume rather than onCreate, so the checkbox and hasPassword are
        // refreshed after returning from PasswordActivity, where the stored password may have
        // changed.
        if (password.isEmpty()) { // 未設定密碼
            AppHelper.applyTint(checkBox, iconColor);
            checkBox.setImageResource(R.drawable.ic_checkbox_notselect);
            checkBox.setAlpha(0.6f);
            hasPassword = false;
        } else {    // 已設定密碼
            AppHelper.applyTint(checkBox, headerColor);
            checkBox.setImageResource(R.drawable.ic_checkbox);
            checkBox.setAlpha(1.0f);
            hasPassword = true;
        }
    }

    /*
     * 實體按鍵監聽
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 實體返回鍵
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            screenMonitor.finishWithTransition(1);
        }
        // Returns false for every key, including back after the closing transition has been
        // started.
        return false;
    }

    // ======== OnClick ========
    @Override
    public void onClick(View view) {
        // 快速點擊阻擋
        if (AppHelper.isFastClick(view, 500L)) return;

        // Taps that AppHelper.isFastClick reports within 500 ms of the previous one have already
        // returned above and never reach this dispatch.
        int viewId = view.getId();
        if (viewId == R.id.cl_pwdSetting) {
            // PasswordActivity 設定密碼
            Bundle bundle = new Bundle();
            // hasPassword, as last set by onResume, picks the mode sent under "enterCode": true
            // sends PasswordMode.EDIT's code and false sends PasswordMode.CREATE's code.
            bundle.putInt("enterCode", hasPassword ? PasswordMode.EDIT.getCode() : PasswordMode.CREATE.getCode());
            screenMonitor.startActivityWithExtras(PasswordActivity.class, 3, bundle);
        } else if (viewId == R.id.iv_left) {
            screenMonitor.finishWithTransition(1);
        }
    }
}
