/*
 * Shows the backup menu. Its rows open the backup and restore screens or start clearing backups,
 * and the top-bar chevron closes it. onCreate binds and themes the views. When the
 * SharedPreferences file "1.2.5DoneBackup" holds an empty or missing string under that same key,
 * it also shows a notice dialog that cannot be cancelled. Every tap goes through one onClick,
 * which drops clicks flagged by AppHelper.isFastClick and dispatches by view id.
 */
package com.talvinor.easykeep.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.ui.picker.BasicDialog;
import app.db.task.BackupClearListener;
import app.db.task.BackupRestoreEmptyDialog;
import app.lock.ThemedLockActivity;
import app.util.SqlHelper;

public class BackupRestoreActivity extends ThemedLockActivity implements View.OnClickListener {
    public TextView backupText, restoreText, cleanText;
    public ImageView backupChevron, restoreChevron;
    public FrameLayout backupLayout, restoreLayout, cleanLayout,  line01Layout, line02Layout, line03Layout;
    public LinearLayout backgroundLayout;
    public View topBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);

        backupText = findViewById(R.id.tv_backup);
        restoreText = findViewById(R.id.tv_restore);
        cleanText = findViewById(R.id.tv_clean);
        backupChevron = findViewById(R.id.iv_chevronRight01);
        restoreChevron = findViewById(R.id.iv_chevronRight02);
        backupLayout = findViewById(R.id.fl_backup);
        restoreLayout = findViewById(R.id.fl_restore);
        cleanLayout = findViewById(R.id.fl_clean);
        line01Layout = findViewById(R.id.fl_line01);
        line02Layout = findViewById(R.id.fl_line02);
        line03Layout = findViewById(R.id.fl_line03);
        backgroundLayout = findViewById(R.id.ll_background);
        topBarView = findViewById(R.id.view_topBar);

        // Only the three rows and the left top-bar icon get this activity as their listener; the
        // right icon is hidden below and gets none.
        backupLayout.setOnClickListener(this);
        restoreLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);

        AppHelper.applyTextColor(backupText, fontColor);
        AppHelper.applyTextColor(restoreText, fontColor);
        AppHelper.applyTextColor(cleanText, fontColor);
        AppHelper.applyImageTint(backupChevron, iconColor);
        AppHelper.applyImageTint(restoreChevron, iconColor);
        AppHelper.applyBackgroundColor(backupLayout, accentColor);
        AppHelper.applyBackgroundColor(restoreLayout, accentColor);
        AppHelper.applyBackgroundColor(cleanLayout, accentColor);
        AppHelper.applyRippleColor(backupLayout, iconColor);
        AppHelper.applyRippleColor(restoreLayout, iconColor);
        AppHelper.applyRippleColor(cleanLayout, iconColor);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line01Layout);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line02Layout);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line03Layout);
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);

        TextView titleText = topBarView.findViewById(R.id.tv_title);
        ImageView leftIcon = topBarView.findViewById(R.id.iv_left),
                rightIcon = topBarView.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);

        AppHelper.applyTextColor(titleText, backgroundColor);
        AppHelper.applyImageTint(leftIcon, backgroundColor);
        AppHelper.applyImageTint(rightIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);

        titleText.setText(getString(R.string.backup_restore));
        leftIcon.setImageResource(R.drawable.ic_chevron_left);
        leftIcon.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right icon's space, so the top bar is laid out as
        // it is when that icon shows.
        rightIcon.setVisibility(View.INVISIBLE);

        leftIcon.setOnClickListener(this);

        // getString returns the given empty default when the key is absent, so a missing value and
        // a stored empty one both lead to the notice.
        SharedPreferences sharedPreferences = getSharedPreferences("1.2.5DoneBackup", Context.MODE_PRIVATE);
        if (sharedPreferences.getString("1.2.5DoneBackup", "").isEmpty()){
            // The message puts the version label and the name from AppHelper.getVersionName
            // between !!! markers, then adds two notice texts as separate paragraphs divided by
            // blank lines.
            String message = new StringBuilder().append("!!!").append(getString(R.string.version)).append(" ")
                    .append(AppHelper.getVersionName(this)).append(" ").append(getString(R.string.update_notice))
                    .append("!!!\n\n").append(getString(R.string.backup_not_universal)).append("\n\n")
                    .append(getString(R.string.restore_ver_notice)).toString();
            // The dialog cannot be dismissed with the back key and its No button is hidden, so the
            // user has to take its remaining button; what that button does is set inside
            // BackupRestoreEmptyDialog.
            BasicDialog basicDialog = new BackupRestoreEmptyDialog(this, this, message);
            basicDialog.dialog.setCancelable(false);
            basicDialog.hideNoButton();
        }
    }

    /**
     * The back key closes the screen with the same screenMonitor call the top-left chevron makes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                screenMonitor.close(1);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Uses a limit of 1000 for AppHelper.isFastClick, twice the one on the backup screen; taps
        // it flags are ignored before any screen opens.
        if (AppHelper.isFastClick(v, 1000)) return;
        switch (v.getId()){
            case R.id.iv_left:
                screenMonitor.close(1);
                break;
            case R.id.fl_backup:
                screenMonitor.open(BackupActivity.class, 1);
                break;
            case R.id.fl_restore:
                    screenMonitor.open(RestoreActivity.class, 1);
                break;
            case R.id.fl_clean:
                // Clearing is handed to BackupClearListener, with this activity passed as both of
                // its first two arguments plus the warning text. Nothing here checks the outcome.
                new BackupClearListener(this, this,
                        getString(R.string.clean_warning));
                break;
        }
    }
}
