/*
 * Lets the user pick a backup file, optionally supply a decoding password and choose whether to
 * keep existing records, then runs the restore on a background thread. onClick routes each tap:
 * the file row opens a system content picker, the password row either clears the password or opens
 * PasswordActivity for a result, the keep-record row flips its flag, and the restore button goes
 * through requestBackupPermissions. onActivityResult stores the chosen Uri and the entered
 * password in fields that requestBackupPermissions reads later, so both must arrive before restore
 * is tapped. The theme colors and detailNavigator used throughout come from ThemedLockActivity,
 * since they are not declared here. Because of @AfterPermissionGranted(2), EasyPermissions calls
 * requestBackupPermissions again once storage access is granted.
 */
package com.talvinor.easykeep.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.db.task.RestoreActivityListener;
import app.lock.ThemedLockActivity;
import app.backup.BackupRestorer;
import app.backup.RestoreRunnable;
import app.model.theme.ToastTask;
import app.model.theme.UiHelpers;
import app.model2.BackupFileType;
import app.model2.PasswordMode;
import app.ui.picker.LoadingDialogFragment;
import app.util.SqlHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;
import java.util.Objects;

/*restore function: the user selects a backup file and options,
the restore itself is done by a BackupRestorer object*/
public class RestoreActivity extends ThemedLockActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Mirrors whether the password checkbox is drawn as checked; it is flipped both when a
     * password comes back from PasswordActivity and when the user unchecks the row.
     */
    public boolean passwordEnabled = false;
    public boolean keepRecordEnabled = false;
    /**
     * Raw password text returned by PasswordActivity, reset to empty when the row is unchecked; it
     * is only turned into a hash when the restore starts.
     */
    public String password = "";
    //view components
    public TextView ruleText;
    public TextView setPwdText;
    public TextView keepRecordText;
    public TextView backupFilePathText;
    public TextView backupPathText;
    public TextView restoreButton;
    public ImageView passwordCheckBox;
    public ImageView keepRecordCheckBox;
    public LinearLayout backgroundLayout;
    public LinearLayout backupFilePathLayout;
    public FrameLayout firstDividerLine;
    public FrameLayout secondDividerLine;
    public FrameLayout thirdDividerLine;
    public ConstraintLayout setPwdLayout;
    public ConstraintLayout keepRecordLayout;
    /**
     * Stays null until the picker returns a file, and the restore refuses to start while it is
     * null.
     */
    public Uri backupFileUri;
    public View topBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //find layout item
        setContentView(R.layout.activity_restore);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        setPwdText = (TextView) findViewById(R.id.tv_setPwd);
        keepRecordText = (TextView) findViewById(R.id.tv_keepRecord);
        backupFilePathText = (TextView) findViewById(R.id.tv_backupFilePath);
        backupPathText = (TextView) findViewById(R.id.tv_backupPath);
        restoreButton = (TextView) findViewById(R.id.tv_restore);
        passwordCheckBox = (ImageView) findViewById(R.id.iv_checkBox01);
        keepRecordCheckBox = (ImageView) findViewById(R.id.iv_checkBox02);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_background);
        backupFilePathLayout = (LinearLayout) findViewById(R.id.ll_backupFilePath);
        firstDividerLine = (FrameLayout) findViewById(R.id.fl_line01);
        secondDividerLine = (FrameLayout) findViewById(R.id.fl_line02);
        thirdDividerLine = (FrameLayout) findViewById(R.id.fl_line03);
        setPwdLayout = (ConstraintLayout) findViewById(R.id.cl_setPwd);
        keepRecordLayout = (ConstraintLayout) findViewById(R.id.cl_keepRecord);
        topBarView = findViewById(R.id.view_topBar);
        //register listener
        backupFilePathLayout.setOnClickListener(this);
        setPwdLayout.setOnClickListener(this);
        keepRecordLayout.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        //theme color to layout
        SqlHelper.applyFadedTextColor(iconColor, 0.5F, ruleText);
        AppHelper.applyTextColor(setPwdText, fontColor);
        AppHelper.applyTextColor(keepRecordText, fontColor);
        AppHelper.applyTextColor(backupFilePathText, fontColor);
        SqlHelper.applyFadedTextColor(iconColor, 0.5F, backupPathText);
        // The restore button reverses the scheme, with background-colored text on a header-colored
        // fill, so it stands out from the accent-colored rows.
        AppHelper.applyTextColor(restoreButton, backgroundColor);
        AppHelper.applyBackgroundColor(restoreButton, headerColor);
        AppHelper.applyRippleColor(restoreButton, iconColor);
        AppHelper.tintIcon(passwordCheckBox, iconColor);
        AppHelper.tintIcon(keepRecordCheckBox, iconColor);
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
        AppHelper.applyBackgroundColor(backupFilePathLayout, accentColor);
        AppHelper.applyRippleColor(backupFilePathLayout, iconColor);
        SqlHelper.applyFadedBackground(iconColor, 0.5F, firstDividerLine);
        SqlHelper.applyFadedBackground(iconColor, 0.5F, secondDividerLine);
        SqlHelper.applyFadedBackground(iconColor, 0.5F, thirdDividerLine);
        AppHelper.applyBackgroundColor(setPwdLayout, accentColor);
        AppHelper.applyRippleColor(setPwdLayout, iconColor);
        AppHelper.applyBackgroundColor(keepRecordLayout, accentColor);
        AppHelper.applyRippleColor(keepRecordLayout, iconColor);
        //process top bar
        TextView topBarTextView = topBarView.findViewById(R.id.tv_title);
        ImageView backIcon = topBarView.findViewById(R.id.iv_left);
        ImageView helpIcon = topBarView.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);
        AppHelper.applyTextColor(topBarTextView, backgroundColor);
        AppHelper.tintIcon(backIcon, backgroundColor);
        AppHelper.tintIcon(helpIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);
        //top bar content
        topBarTextView.setText(getString(R.string.restore_record));
        backIcon.setImageResource(R.drawable.ic_chevron_left);
        helpIcon.setImageResource(R.drawable.ic_help);
        backIcon.setVisibility(View.VISIBLE);
        helpIcon.setVisibility(View.VISIBLE);
        // Converts 5 dp to pixels for the screen density, e.g. 10 px at density 2.0; the int cast
        // drops any fraction.
        int padding = (int) AppHelper.dpToPx(5.0F, this);
        helpIcon.setPadding(padding, padding, padding, padding);

        // Both top-bar icons share onClick and are told apart by their ids iv_left and iv_right.
        backIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
    }


    //called again once the storage permissions are granted
    @AfterPermissionGranted(2)
    private void requestBackupPermissions() {
        // Read and write storage are requested together, and the request code 2 must equal the
        // annotation value so that a grant re-runs this method.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE};
        if (!AppHelper.hasPermissions(this, permissions)) {
            AppHelper.requestPermissions(this, getString(R.string.restore_permissions),
                    2, permissions);
        } else {
            //check information completion
            if (backupFileUri == null) {
                //remind user to choose one backup file because the file is required.
                String message = getString(R.string.choose_backup_file_alert);
                // The toast is posted through runOnUiThread, and no restore starts until a file
                // has been chosen.
                runOnUiThread(new ToastTask(this, message));
            } else {
                BackupRestorer restorer = new BackupRestorer(this, backupFileUri);
                // The password field is hashed only here. The keepRecords flag carries the
                // keep-record option.
                restorer.password = AppHelper.hashPassword(password);
                restorer.keepRecords = keepRecordEnabled;
                RestoreActivityListener listener = new RestoreActivityListener(this);
                // The loading dialog is shown before the thread starts, then handed to
                // RestoreRunnable together with the listener that holds this activity.
                LoadingDialogFragment dialog = UiHelpers.showLoadingDialog(restorer.context);
                // The restore runs off the UI thread, so the screen stays responsive while the
                // dialog is up.
                new Thread(new RestoreRunnable(restorer, dialog, listener)).start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 matches the picker launched from the file row; data is null when the user backs
        // out, so the previous selection is kept.
        if (requestCode == 7 && data != null) {
            backupFileUri = data.getData();
            // Throws NullPointerException when the picker returned no Uri, before getPath is
            // reached.
            Objects.requireNonNull(data.getData());
            // Shows only the path part of the returned Uri, which for a content Uri is not
            // necessarily a filesystem path.
            backupPathText.setText(data.getData().getPath());
            backupPathText.setVisibility(View.VISIBLE);
        } else if (requestCode == BackupFileType.RESTORE_RESULT_CODE.getCode() && data != null) {
            password = data.getStringExtra("password");
            AppHelper.tintIcon(passwordCheckBox, headerColor);
            passwordCheckBox.setImageResource(R.drawable.ic_checkbox);
            passwordCheckBox.setAlpha(1.0F);
            // Flipped rather than set: this result only comes after opening PasswordActivity,
            // which happens only from the unchecked state, so the flip turns the flag on.
            passwordEnabled = !passwordEnabled;
        }
    }

    @Override
    public void onClick(View view) {
        // AppHelper.isRapidClick, with a 500 ms window, decides whether a repeated tap is dropped
        // before any action runs.
        if (AppHelper.isRapidClick(view, 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                detailNavigator.finishWithTransition(1);
                break;
            case R.id.iv_right:
                // Inflated with a null parent because the AlertDialog supplies the container the
                // layout ends up in.
                View dialogLayout = LayoutInflater.from(this).inflate(R.layout.item_alert_restore_help, null);
                TextView titleView = dialogLayout.findViewById(R.id.tv_title);
                TextView textView01 = dialogLayout.findViewById(R.id.tv_text01);
                TextView textView02 = dialogLayout.findViewById(R.id.tv_text02);
                TextView textView03 = dialogLayout.findViewById(R.id.tv_text03);
                TextView textView04 = dialogLayout.findViewById(R.id.tv_text04);
                FrameLayout lineFrameLayout = dialogLayout.findViewById(R.id.fl_line01);
                LinearLayout backgroundLayout = dialogLayout.findViewById(R.id.ll_background);
                //theme color
                AppHelper.applyTextColor(titleView, fontColor);
                AppHelper.applyTextColor(textView01, fontColor);
                AppHelper.applyTextColor(textView02, fontColor);
                AppHelper.applyTextColor(textView03, fontColor);
                AppHelper.applyTextColor(textView04, fontColor);
                // This divider is fainter (0.3F) than the 0.5F dividers on the main screen.
                SqlHelper.applyFadedBackground(iconColor, 0.3F, lineFrameLayout);
                AppHelper.applyBackgroundColor(backgroundLayout, accentColor);
                //build alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.AlertDialogTheme);
                // The dialog has no buttons; being cancelable, it closes by back press or by
                // tapping outside it.
                builder.setView(dialogLayout)
                        .setCancelable(true)
                        .show();
                break;
            case R.id.tv_restore:
                requestBackupPermissions();
                break;
            case R.id.cl_setPwd:
                // A checked row is unchecked locally by clearing the password and dimming the
                // icon; an unchecked row opens PasswordActivity in RESTORE_DECODE mode instead,
                // and the checkbox only turns on once a result arrives.
                if (passwordEnabled) {
                    password = "";
                    AppHelper.tintIcon(passwordCheckBox, iconColor);
                    passwordCheckBox.setImageResource(R.drawable.ic_checkbox_notselect);
                    passwordCheckBox.setAlpha(0.5F);
                    passwordEnabled = !passwordEnabled;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("enterCode", PasswordMode.RESTORE_DECODE.getCode());
                    detailNavigator.startActivityForResultWithExtras(PasswordActivity.class, 3, BackupFileType.RESTORE_RESULT_CODE.getCode(), bundle);
                }
                break;
            case R.id.cl_keepRecord:
                // Keep-record needs no extra screen: the icon style is chosen from the current
                // value, and the flag is flipped afterwards.
                if (keepRecordEnabled) {
                    AppHelper.tintIcon(keepRecordCheckBox, iconColor);
                    keepRecordCheckBox.setImageResource(R.drawable.ic_checkbox_notselect);
                    keepRecordCheckBox.setAlpha(0.5F);
                } else {
                    AppHelper.tintIcon(keepRecordCheckBox, headerColor);
                    keepRecordCheckBox.setImageResource(R.drawable.ic_checkbox);
                    keepRecordCheckBox.setAlpha(1.0F);
                }
                keepRecordEnabled = !keepRecordEnabled;
                break;
            case R.id.ll_backupFilePath:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results are forwarded to the helper together with this activity, which implements EasyPermissions.PermissionCallbacks.
        AppHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A denial leaves the restore unstarted; tapping restore again repeats the permission request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //do nothing
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //do nothing
    }

    /**
     * The hardware back key closes the screen with the same transition as the back icon; the
     * method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            detailNavigator.finishWithTransition(1);
        }
        return false;
    }
}
