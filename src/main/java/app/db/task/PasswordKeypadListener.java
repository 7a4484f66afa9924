/*
 * Handles the password keypad. Each digit button passes its digit to appendDigit. Backspace trims
 * one character from the first entry, password, until it has reached four characters, and from the
 * second entry, confirmPassword, after that. The dots are then redrawn from whichever entry
 * changed.
 */
package app.db.task;

import android.view.View;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.PasswordActivity;

public final class PasswordKeypadListener implements View.OnClickListener {
    public final PasswordActivity activity;

    public PasswordKeypadListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        PasswordActivity page = this.activity;
        // The value read into active is not used anywhere in this method.
        boolean active = PasswordActivity.isActive;
        int id = v.getId();
        // Any id that is neither backspace nor a digit falls to the default case and is ignored.
        if (id != R.id.iv_backspace) {
            switch (id) {
                case R.id.tv_0:
                    page.appendDigit("0");
                    break;
                case R.id.tv_1:
                    page.appendDigit("1");
                    break;
                case R.id.tv_2:
                    page.appendDigit("2");
                    break;
                case R.id.tv_3:
                    page.appendDigit("3");
                    break;
                case R.id.tv_4:
                    page.appendDigit("4");
                    break;
                case R.id.tv_5:
                    page.appendDigit("5");
                    break;
                case R.id.tv_6:
                    page.appendDigit("6");
                    break;
                case R.id.tv_7:
                    page.appendDigit("7");
                    break;
                case R.id.tv_8:
                    page.appendDigit("8");
                    break;
                case R.id.tv_9:
                    page.appendDigit("9");
                    break;
                default:
                    break;
            }
        } else if (page.password.length() < 4) {
            // backspace works on the first input until it is complete; after that, on the second
            if (page.password.length() > 1) {
                String current = page.password;
                page.password = current.substring(0, current.length() - 1);
            } else {
                page.password = "";
            }

            // The dots are redrawn from the new length, e.g. 3 digits become 2 after one
            // backspace.
            page.updateDots(page.password.length());
        } else {
            // The first entry is complete here, so only the second entry shrinks and password
            // stays as entered.
            if (page.confirmPassword.length() > 1) {
                String current = page.confirmPassword;
                page.confirmPassword = current.substring(0, current.length() - 1);
            } else {
                page.confirmPassword = "";
            }

            page.updateDots(page.confirmPassword.length());
        }

    }
}
