/*
 * Lets the user set the options for a backup and start it. The screen keeps three pieces of state:
 * encrypted, password and themeBackup. The checkbox rows change them in onClick; the encryption
 * row hands off to PasswordActivity, and onActivityResult stores the password that comes back. The
 * backup button goes through requestBackupPermissions, which builds a dated file name and asks
 * before overwriting an existing file. It then calls startBackup, which copies the state into a
 * BackupDataCollector and runs CreateBackupRunnable on a new thread behind a loading dialog.
 */
package com.talvinor.easykeep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.backup.BackupDataCollector;
import app.backup.BackupListener;
import app.backup.CreateBackupRunnable;
import app.model2.PasswordMode;
import app.model2.BackupFileType;
import app.ui.picker.BasicDialog;
import app.ui.picker.LoadingDialogFragment;
import app.lock.ThemedLockActivity;
import app.model.theme.UiHelpers;
import app.util.SqlHelper;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for every tappable row and both top-bar icons, and as the
 * EasyPermissions callback receiver for the storage permission request.
 */
public class BackupActivity extends ThemedLockActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public TextView ruleText, encryptedText, themeBackupText, backupOutputPathText, backupPathText, backupButton;
    public ImageView encryptedCheckBox, themeBackupCheckBox;
    public LinearLayout backgroundLayout, backupOutputPathLayout;
    public FrameLayout line01Layout, line02Layout, line03Layout;
    public ConstraintLayout encryptedLayout, themeBackupLayout;
    public View topBarView;

    public static final int initialCode = 0;
    /**
     * backupDirectory is set once in onCreate to the public Downloads path as returned by
     * AppHelper.ensureDirectory. backupFileName stays null until requestBackupPermissions builds
     * it, so startBackup relies on that method running first.
     */
    public String backupDirectory, backupFileName;

	/**
	 * encrypted starts off and password empty, while themeBackup starts on. onCreate matches this
	 * by tinting the encryption checkbox with iconColor and the theme checkbox with headerColor,
	 * the same tints onClick uses for the unchecked and checked looks.
	 */
	public boolean encrypted = false;
	public boolean themeBackup = true;
	public String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        ruleText = findViewById(R.id.tv_rule);
        encryptedText = findViewById(R.id.tv_encrypted);
        themeBackupText = findViewById(R.id.tv_themeBackup);
        backupOutputPathText = findViewById(R.id.tv_backupOutputPath);
        backupPathText = findViewById(R.id.tv_backupPath);
        backupButton = findViewById(R.id.tv_backup);
        encryptedCheckBox = findViewById(R.id.iv_checkBox01);
        themeBackupCheckBox = findViewById(R.id.iv_checkBox02);
        backgroundLayout = findViewById(R.id.ll_background);
        backupOutputPathLayout = findViewById(R.id.ll_backupOutputPath);
        line01Layout = findViewById(R.id.fl_line01);
        line02Layout = findViewById(R.id.fl_line02);
        line03Layout = findViewById(R.id.fl_line03);
        encryptedLayout = findViewById(R.id.cl_encrypted);
        themeBackupLayout = findViewById(R.id.cl_themeBackup);
        topBarView = findViewById(R.id.view_topBar);

        backupOutputPathLayout.setOnClickListener(this);
        encryptedLayout.setOnClickListener(this);
        themeBackupLayout.setOnClickListener(this);
        backupButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call has to come after it to take
        // effect; in this order the output-path row ignores taps and the Downloads path stays the
        // target.
        backupOutputPathLayout.setClickable(false);

        backupDirectory = AppHelper.ensureDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        backupPathText.setText(backupDirectory);

        SqlHelper.applyFadedTextColor(iconColor, 0.5f, ruleText);
        AppHelper.applyTextColor(encryptedText, fontColor);
        AppHelper.applyTextColor(themeBackupText, fontColor);
        AppHelper.applyTextColor(backupOutputPathText, fontColor);
        SqlHelper.applyFadedTextColor(iconColor, 0.5f, backupPathText);
        AppHelper.applyTextColor(backupButton, backgroundColor);
        AppHelper.applyBackgroundColor(backupButton, headerColor);
        AppHelper.applyRippleColor(backupButton, iconColor);
        AppHelper.applyImageTint(encryptedCheckBox, iconColor);
        AppHelper.applyImageTint(themeBackupCheckBox, headerColor);
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
        AppHelper.applyBackgroundColor(backupOutputPathLayout, accentColor);
        AppHelper.applyRippleColor(backupOutputPathLayout, iconColor);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line01Layout);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line02Layout);
        SqlHelper.applyFadedBackground(iconColor, 0.5f, line03Layout);
        AppHelper.applyBackgroundColor(encryptedLayout, accentColor);
        AppHelper.applyRippleColor(encryptedLayout, iconColor);
        AppHelper.applyBackgroundColor(themeBackupLayout, accentColor);
        AppHelper.applyRippleColor(themeBackupLayout, iconColor);

        TextView titleText = topBarView.findViewById(R.id.tv_title);
        ImageView leftIcon = topBarView.findViewById(R.id.iv_left),
                rightIcon = topBarView.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);

        AppHelper.applyTextColor(titleText, backgroundColor);
        AppHelper.applyImageTint(leftIcon, backgroundColor);
        AppHelper.applyImageTint(rightIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);

        titleText.setText(getString(R.string.backup_record));
        leftIcon.setImageResource(R.drawable.ic_chevron_left);
        rightIcon.setImageResource(R.drawable.ic_help);
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        // Pads the help icon by 5 dp on every side, converted to pixels for this display, which
        // shrinks the drawn icon inside its bounds.
        rightIcon.setPadding((int)AppHelper.dpToPx(5, this), (int)AppHelper.dpToPx(5,
                this), (int)AppHelper.dpToPx(5, this), (int)AppHelper.dpToPx(5, this));

        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for BACKUP_RESULT_CODE that carries an Intent counts; a null Intent leaves
        // everything as it was. The password screen is opened only while encrypted is false, so
        // the toggle here turns it on: false, tap row, password returned, true.
        if ((requestCode == BackupFileType.BACKUP_RESULT_CODE.getCode()) && (data != null)) {
            password = data.getStringExtra("password");
            AppHelper.applyImageTint(encryptedCheckBox, headerColor);
            encryptedCheckBox.setImageResource(R.drawable.ic_checkbox);
            encryptedCheckBox.setAlpha(1f);
            encrypted = !encrypted;
        }
    }

    /**
     * The back key closes the screen through screenMonitor with the same argument the top-left
     * chevron uses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                screenMonitor.close(1);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click that AppHelper.isFastClick flags with a limit of 500 is dropped before dispatch,
        // so repeated taps it catches do not open a second password screen or start a second
        // backup.
        if (AppHelper.isFastClick(v, 500)) return;
        switch (v.getId()) {
            case R.id.iv_left:
                screenMonitor.close(1);
                break;
            case R.id.iv_right:
                // The help view is inflated without a parent and recolored with the theme values
                // before the AlertDialog shows it; the back key can dismiss it.
                View helpView = LayoutInflater.from(this).inflate(R.layout.item_alert_backup_help, null);
                TextView tvTitle = helpView.findViewById(R.id.tv_title),
                        tvText01 = helpView.findViewById(R.id.tv_text01),
                        tvText02 = helpView.findViewById(R.id.tv_text02),
                        tvText03 = helpView.findViewById(R.id.tv_text03),
                        tvText04 = helpView.findViewById(R.id.tv_text04);
                FrameLayout line01 = helpView.findViewById(R.id.fl_line01);
                LinearLayout bg = helpView.findViewById(R.id.ll_background);

                AppHelper.applyTextColor(tvTitle, fontColor);
                AppHelper.applyTextColor(tvText01, fontColor);
                AppHelper.applyTextColor(tvText02, fontColor);
                AppHelper.applyTextColor(tvText03, fontColor);
                AppHelper.applyTextColor(tvText04, fontColor);
                SqlHelper.applyFadedBackground(iconColor, 0.3f, line01);
                AppHelper.applyBackgroundColor(bg, accentColor);

                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(helpView)
                        .setCancelable(true)
                        .show();
                break;
            case R.id.ll_backupOutputPath:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, 7);
                break;
            case R.id.cl_encrypted:
                // Unchecking clears the password at once, so turning encryption off and back on
                // always asks for a new password instead of reusing the old one.
                if (encrypted) {
                    password = "";
                    AppHelper.applyImageTint(encryptedCheckBox, iconColor);
                    encryptedCheckBox.setImageResource(R.drawable.ic_checkbox_notselect);
                    encryptedCheckBox.setAlpha(0.5f);
                    encrypted = !encrypted;
                } else {
                    // Checking does not set encrypted here. It opens PasswordActivity in
                    // BACKUP_ENCRYPT mode, and only onActivityResult flips the flag once a
                    // password comes back.
                    Bundle bundle = new Bundle();
                    bundle.putInt("enterCode", PasswordMode.BACKUP_ENCRYPT.getCode());
                    screenMonitor.openForResult(PasswordActivity.class, 3, BackupFileType.BACKUP_RESULT_CODE.getCode(), bundle);
                }
                break;
            case R.id.cl_themeBackup:
                // The theme option toggles on this screen alone: the checkbox is redrawn from the
                // old value, then themeBackup is flipped.
                if (themeBackup) {
                    AppHelper.applyImageTint(themeBackupCheckBox, iconColor);
                    themeBackupCheckBox.setImageResource(R.drawable.ic_checkbox_notselect);
                    themeBackupCheckBox.setAlpha(0.5f);
                } else {
                    AppHelper.applyImageTint(themeBackupCheckBox, headerColor);
                    themeBackupCheckBox.setImageResource(R.drawable.ic_checkbox);
                    themeBackupCheckBox.setAlpha(1f);
                }
                themeBackup = !themeBackup;
                break;
            case R.id.tv_backup:
                // The backup starts only through the permission check, which also prepares the
                // file name.
                requestBackupPermissions();
        }
    }

    /**
     * The collector gets no encrypted flag, only includeTheme and the password passed through
     * AppHelper.encodePassword, which happens even when the password is empty. The empty file
     * list, the loading dialog and the listener go to CreateBackupRunnable. The dialog is shown on
     * the UI thread before the worker thread starts.
     */
    public final void startBackup() {
        BackupDataCollector backupDataCollector = new BackupDataCollector(this, backupDirectory, backupFileName);
        backupDataCollector.includeTheme = themeBackup;
        backupDataCollector.password = AppHelper.encodePassword(password);
        // The result runnables read this screen back from the listener.
        BackupListener backupListener = new BackupHost(this);
        List<File> files = new ArrayList<>();
        LoadingDialogFragment loadingDialog = UiHelpers.showLoadingDialog(backupDataCollector.context);
        Thread th = new Thread(new CreateBackupRunnable(backupDataCollector, files, loadingDialog, backupListener));
        th.start();
    }

    /**
     * EasyPermissions calls this method again once every permission for request code 2 is granted,
     * so the backup goes ahead after the system prompt without a second tap. Without both storage
     * permissions, it only asks and returns.
     */
    @AfterPermissionGranted(2)
    private void requestBackupPermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!AppHelper.hasPermissions(this, permissions)) {
            AppHelper.requestPermissions(this, getString(R.string.backup_permissions), 2, permissions);
            return;
        }

        // The name holds only the day: EasyKeepBackup_, then a yyyy-MM-dd date, then .ekb. A
        // second backup on the same day therefore finds the first file and takes the overwrite
        // branch.
        backupFileName = new StringBuilder().append("EasyKeepBackup_").append(AppHelper.formatDate(new Date(), "yyyy-MM-dd"))
                .append(".").append("ekb").toString();
        File file = new File(backupDirectory + backupFileName);
        if (file.exists()) {
            // Choosing yes deletes the old file and starts the backup only if the delete
            // succeeded; otherwise a failure toast shows and no backup runs.
            new BasicDialog(BackupActivity.this, getString(R.string.overwrite_notice)){
                @Override
                public void onYesClick(View view) {
                    if (file.delete()) startBackup();
                    else UiHelpers.showToast(BackupActivity.this, getString(R.string.backup_fail));
                }
            };
        } else {
            startBackup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
