/*
 * Runs a four-digit PIN pad whose behaviour depends on the enterCode extra: set a new lock PIN,
 * remove it with the old one, unlock, choose a backup password, or give a restore password. Digits
 * fill password first; once it has four, further digits fill confirmPassword, reusing the same
 * four dots. Each completed entry goes to submit. submit branches on enterCode: it posts delayed
 * hint or error runnables, saves or clears the "pwd" preference, or returns the digits through
 * setResult, then leaves through navigator. checkPassword rebuilds the stored hashed form to
 * compare.
 */
package com.talvinor.easykeep.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.model2.BackupFileType;
import app.model2.PasswordMode;
import app.db.task.PasswordErrorRunnable;
import app.db.task.PasswordKeypadListener;
import app.db.task.PasswordReenterHintRunnable;
import app.db.task.PasswordReenterRunnable;
import app.db.task.PasswordTwiceErrorRunnable;
import app.db.task.PasswordTwiceRetryRunnable;
import app.db.task.PasswordWrongRunnable;
import app.model.theme.DetailNavigator;
import app.model.theme.ToastTask;
import app.util.SqlHelper;

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleText, hintText;
    /**
     * The four entry dots: an asterisk drawable marks a filled place and the noColor resource an
     * empty one.
     */
    public ImageView pwdDot1, pwdDot2, pwdDot3, pwdDot4;
    public FrameLayout line1Layout, line2Layout, line3Layout, line4Layout;
    public LinearLayout backgroundLayout;
    public View numKeyboard;

    /**
     * Theme colours read once in onCreate and reused by applyKeyStyle for every key.
     */
    public String bgColor, textColor, tintColor;
    /**
     * Stays 0 when the intent has no extras, so a bare launch behaves as new-PIN entry.
     */
    public int enterCode;   //0代表新密碼輸入，1代表舊密碼輸入，2代表密碼解鎖，3代表備份加密密碼輸入，4代表復原解密密碼輸入
    /**
     * First and second four-digit entries; both start empty and are reset together by clearInput.
     */
    public String password = "", confirmPassword = "";

    /**
     * Created in onCreate; every exit in this class goes through it, with code 1, 2 or 3.
     */
    public DetailNavigator navigator;
    /**
     * A single listener, built when the field is initialised with this activity, serves all ten
     * digit keys and backspace.
     */
    public View.OnClickListener keyListener = new PasswordKeypadListener(this);

    /**
     * Static, so it can be read without an instance; true from onCreate until onDestroy.
     */
    public static boolean isActive = false;   //紀錄此Activity的生命週期

    //==============================================================================================

    public final void applyKeyStyle(TextView view) {
        // Gives a keypad key the screen's text colour, background and ripple tint.
        AppHelper.setTextColor(view, textColor);
        AppHelper.setBackgroundColor(view, bgColor);
        AppHelper.setRippleColor(view, tintColor);
    }

    /**
     * Draws asterisks on the first filledCount dots and clears the rest; only 0 to 3 are handled,
     * so 4 or any other value leaves the dots as they are.
     */
    public final void updateDots(int filledCount) {
        switch (filledCount) {
            case 0:
                pwdDot1.setImageResource(R.color.noColor);
                pwdDot2.setImageResource(R.color.noColor);
                pwdDot3.setImageResource(R.color.noColor);
                pwdDot4.setImageResource(R.color.noColor);
                break;

            case 1:
                pwdDot1.setImageResource(R.drawable.ic_asterisk);
                pwdDot2.setImageResource(R.color.noColor);
                pwdDot3.setImageResource(R.color.noColor);
                pwdDot4.setImageResource(R.color.noColor);
                break;

            case 2:
                pwdDot1.setImageResource(R.drawable.ic_asterisk);
                pwdDot2.setImageResource(R.drawable.ic_asterisk);
                pwdDot3.setImageResource(R.color.noColor);
                pwdDot4.setImageResource(R.color.noColor);
                break;

            case 3:
                pwdDot1.setImageResource(R.drawable.ic_asterisk);
                pwdDot2.setImageResource(R.drawable.ic_asterisk);
                pwdDot3.setImageResource(R.drawable.ic_asterisk);
                pwdDot4.setImageResource(R.color.noColor);
                break;
        }
    }

    /**
     * Returns the pad to its first-entry state: both strings are emptied and all dots cleared, so
     * the next digit goes to password again.
     */
    public final void clearInput() {
        password = "";
        confirmPassword = "";
        pwdDot1.setImageResource(R.color.noColor);
        pwdDot2.setImageResource(R.color.noColor);
        pwdDot3.setImageResource(R.color.noColor);
        pwdDot4.setImageResource(R.color.noColor);
    }

    /**
     * Adds a digit to whichever entry is still filling, chosen by the length of password, and
     * fills the dot at that place. For example, digits 1, 2, 3, 4 make password "1234", fill all
     * four dots and call submit("1234"); the next digit sees length 4, falls to default and starts
     * confirmPassword on dot one.
     */
    public final void appendDigit(String digit) {
        switch (password.length()) {
            case 0:
                password = SqlHelper.concat(new StringBuilder(), password, digit);
                pwdDot1.setImageResource(R.drawable.ic_asterisk);
                break;

            case 1:
                password = SqlHelper.concat(new StringBuilder(), password, digit);
                pwdDot2.setImageResource(R.drawable.ic_asterisk);
                break;

            case 2:
                password = SqlHelper.concat(new StringBuilder(), password, digit);
                pwdDot3.setImageResource(R.drawable.ic_asterisk);
                break;

            case 3:
                password = SqlHelper.concat(new StringBuilder(), password, digit);
                pwdDot4.setImageResource(R.drawable.ic_asterisk);
                // The fourth digit triggers submit at once; there is no confirm key.
                submit(password);
                break;

            default:
                // Reached only once password holds four characters. When confirmPassword also
                // holds four, no case matches and further digits are dropped until the entries are
                // reset.
                switch (confirmPassword.length()) {
                    case 0:
                        confirmPassword = SqlHelper.concat(new StringBuilder(), confirmPassword, digit);
                        pwdDot1.setImageResource(R.drawable.ic_asterisk);
                        break;

                    case 1:
                        confirmPassword = SqlHelper.concat(new StringBuilder(), confirmPassword, digit);
                        pwdDot2.setImageResource(R.drawable.ic_asterisk);
                        break;

                    case 2:
                        confirmPassword = SqlHelper.concat(new StringBuilder(), confirmPassword, digit);
                        pwdDot3.setImageResource(R.drawable.ic_asterisk);
                        break;

                    case 3:
                        confirmPassword = SqlHelper.concat(new StringBuilder(), confirmPassword, digit);
                        pwdDot4.setImageResource(R.drawable.ic_asterisk);
                        submit(confirmPassword);
                        break;
                }
                break;
        }
    }

    /**
     * Handles a finished four-digit entry for the current enterCode; text is password on the first
     * call and confirmPassword on the second.
     */
    public final void submit(String text) {
        switch (enterCode) {

            case 0:   //新密碼輸入
                // An empty confirmPassword marks this as the first entry, so the screen only asks
                // for the digits again after 300 ms.
                if (confirmPassword.isEmpty()) {
                    hintText.postDelayed(new PasswordReenterHintRunnable(this, text), 300);

                } else {
                    confirmPassword = text;
                    if (password.equals(confirmPassword)) {
                        // Stores the PIN's hash with fixed text added before and after,
                        // upper-cased; checkPassword builds the identical string, so the two must
                        // change together.
                        AppHelper.savePreference(this, "pwd", SqlHelper.newBuilder("EAE06P").append(AppHelper.hashPassword(password)).append("K26ESY").toString().toUpperCase());
                        navigator.navigate(1);
                        String toast = getString(R.string.lock_on);
                        // Navigation comes first and the toast is then posted with runOnUiThread.
                        runOnUiThread(new ToastTask(this, toast));
                    } else {
                        // A mismatch posts an error runnable after 300 ms instead of saving.
                        hintText.postDelayed(new PasswordTwiceErrorRunnable(this), 300);
                    }
                }
                break;

            case 1:   //舊密碼輸入
                // This mode takes a single entry; on a match, the stored value is replaced with an
                // empty string.
                if (checkPassword(text)) {
                    hintText.setText(R.string.lock_off);
                    String toast = getString(R.string.lock_off);
                    runOnUiThread(new ToastTask(this, toast));
                    AppHelper.savePreference(this, "pwd", "");
                    navigator.navigate(1);
                } else {
                    hintText.postDelayed(new PasswordWrongRunnable(this), 300);
                }
                break;

            case 2:   //密碼解鎖
                // Unlocking checks only the first entry; success navigates with code 2, failure
                // posts the error runnable.
                if (checkPassword(password)) {
                    navigator.navigate(2);
                    hintText.setText(R.string.verification_succeeded);
                } else {
                    hintText.postDelayed(new PasswordErrorRunnable(this), 300);
                }
                break;

            case 3:   //備份加密密碼輸入
                // Same two-step flow as case 0, but a match returns the digits to the caller under
                // "password" in a result intent instead of storing them.
                if (confirmPassword.isEmpty()) {
                    hintText.postDelayed(new PasswordReenterRunnable(this, text), 300);
                } else {
                    confirmPassword = text;
                    if (password.equals(confirmPassword)) {
                        Intent passwordIntent = new Intent();
                        passwordIntent.putExtra("password", password);
                        // The result code comes from BACKUP_RESULT_CODE, which separates this
                        // result from the restore case below.
                        setResult(BackupFileType.BACKUP_RESULT_CODE.getCode(), passwordIntent);
                        navigator.navigate(1);
                    } else {
                        hintText.postDelayed(new PasswordTwiceRetryRunnable(this), 300);
                    }
                }
                break;

            case 4:   //復原解密密碼輸入
                // Restore takes one entry, with no confirmation and no check here; the digits go
                // back under RESTORE_RESULT_CODE.
                Intent passwordIntent = new Intent();
                passwordIntent.putExtra("password", password);
                setResult(BackupFileType.RESTORE_RESULT_CODE.getCode(), passwordIntent);
                navigator.navigate(1);
                break;
        }
    }

    /**
     * Reads "pwd" from the private preferences file named "pwd", defaulting to an empty string,
     * and compares it to the input rebuilt in the stored form.
     */
    public final boolean checkPassword(String input) {
        SharedPreferences pwdData = getSharedPreferences("pwd", MODE_PRIVATE);
        String pwd = pwdData.getString("pwd", "");
        String checkedInput = SqlHelper.newBuilder("EAE06P").append(AppHelper.hashPassword(input)).append("K26ESY").toString().toUpperCase();
        return pwd.equals(checkedInput);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel key is routed here; it leaves with navigation code 3, the same as the
        // back key outside ENTER mode.
        switch (v.getId()) {

            case R.id.tv_cancel:   //取消
                navigator.navigate(3);
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_password);
        // Raised here and lowered in onDestroy.
        isActive = true;

        titleText = findViewById(R.id.tv_title);
        hintText = findViewById(R.id.tv_hint);
        pwdDot1 = findViewById(R.id.iv_pwd1);
        pwdDot2 = findViewById(R.id.iv_pwd2);
        pwdDot3 = findViewById(R.id.iv_pwd3);
        pwdDot4 = findViewById(R.id.iv_pwd4);
        line1Layout = findViewById(R.id.fl_line01);
        line2Layout = findViewById(R.id.fl_line02);
        line3Layout = findViewById(R.id.fl_line03);
        line4Layout = findViewById(R.id.fl_line04);
        backgroundLayout = findViewById(R.id.ll_background);
        numKeyboard = findViewById(R.id.view_numKeyboard);

        // Created before the listeners are attached below, so it exists before any key can reach
        // submit.
        navigator = new DetailNavigator(this);

        Bundle passwordBundle = getIntent().getExtras();
        if (passwordBundle != null) {
            // getInt gives 0 when the key is absent, so a bundle without enterCode also means
            // new-PIN entry.
            enterCode = passwordBundle.getInt("enterCode");
        }

        // This class extends AppCompatActivity rather than ThemedLockActivity, so its colours are
        // fetched from AppHelper here.
        bgColor = AppHelper.getBackgroundColor(this);
        AppHelper.applyStatusBarStyle(this);
        textColor = AppHelper.getTextColor(this);
        AppHelper.applyNavigationBarStyle(this);
        tintColor = AppHelper.getTintColor(this);

        AppHelper.setTextColor(titleText, textColor);
        AppHelper.setTextColor(hintText, textColor);
        AppHelper.setTint(pwdDot1, textColor);
        AppHelper.setTint(pwdDot2, textColor);
        AppHelper.setTint(pwdDot3, textColor);
        AppHelper.setTint(pwdDot4, textColor);
        AppHelper.setBackgroundColor(line1Layout, textColor);
        AppHelper.setBackgroundColor(line2Layout, textColor);
        AppHelper.setBackgroundColor(line3Layout, textColor);
        AppHelper.setBackgroundColor(line4Layout, textColor);
        AppHelper.setBackgroundColor(backgroundLayout, bgColor);

        // The keys live in the included keyboard layout and are looked up inside numKeyboard.
        TextView one = numKeyboard.findViewById(R.id.tv_1);
        TextView two = numKeyboard.findViewById(R.id.tv_2);
        TextView three = numKeyboard.findViewById(R.id.tv_3);
        TextView four = numKeyboard.findViewById(R.id.tv_4);
        TextView five = numKeyboard.findViewById(R.id.tv_5);
        TextView six = numKeyboard.findViewById(R.id.tv_6);
        TextView seven = numKeyboard.findViewById(R.id.tv_7);
        TextView eight = numKeyboard.findViewById(R.id.tv_8);
        TextView nine = numKeyboard.findViewById(R.id.tv_9);
        TextView zero = numKeyboard.findViewById(R.id.tv_0);
        TextView cancel = numKeyboard.findViewById(R.id.tv_cancel);
        ImageView backspace = numKeyboard.findViewById(R.id.iv_backspace);
        LinearLayout numLayout = numKeyboard.findViewById(R.id.ll_numKeyboard);

        applyKeyStyle(zero);
        applyKeyStyle(one);
        applyKeyStyle(two);
        applyKeyStyle(three);
        applyKeyStyle(four);
        applyKeyStyle(five);
        applyKeyStyle(six);
        applyKeyStyle(seven);
        applyKeyStyle(eight);
        applyKeyStyle(nine);
        applyKeyStyle(zero);
        applyKeyStyle(cancel);
        AppHelper.setTint(backspace, textColor);
        AppHelper.setBackgroundColor(backspace, bgColor);
        AppHelper.setRippleColor(backspace, tintColor);
        AppHelper.setBackgroundColor(numKeyboard, bgColor);

        // Every digit key and backspace share keyListener; cancel is handled separately below.
        one.setOnClickListener(keyListener);
        two.setOnClickListener(keyListener);
        three.setOnClickListener(keyListener);
        four.setOnClickListener(keyListener);
        five.setOnClickListener(keyListener);
        six.setOnClickListener(keyListener);
        seven.setOnClickListener(keyListener);
        eight.setOnClickListener(keyListener);
        nine.setOnClickListener(keyListener);
        zero.setOnClickListener(keyListener);
        backspace.setOnClickListener(keyListener);

        // In ENTER mode the cancel key is hidden and gets no listener, and onKeyDown ignores back,
        // so neither cancel nor back leaves the screen.
        if (enterCode == PasswordMode.ENTER.getCode()) {
            cancel.setVisibility(View.INVISIBLE);
        } else {
            cancel.setOnClickListener(this);
        }

        //設定小標題文章文字
        switch (enterCode) {
            // The hint matches the mode; an enterCode outside 0 to 4 leaves the layout's own text.
            case 0:
                hintText.setText(R.string.key_new_pwd);
                break;
            case 1:
                hintText.setText(R.string.entet_old_pwd);
                break;
            case 2:
                hintText.setText(R.string.enter_pwd);
                break;
            case 3:
                hintText.setText(R.string.enter_encrypt_pwd);
                break;
            case 4:
                hintText.setText(R.string.enter_restore_pwd);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In ENTER mode back returns without navigating.
            if (enterCode == PasswordMode.ENTER.getCode())
                return false;
            navigator.navigate(3);
        }
        // Returns false either way, and super is not called.
        return false;
    }

    @Override
    public void onDestroy() {
        // The flag is lowered after super.onDestroy.
        super.onDestroy();
        isActive = false;
    }
}
