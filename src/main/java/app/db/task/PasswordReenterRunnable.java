/*
 * Runnable that resets the input for the confirmation step, keeps the first password the user
 * entered and asks for it again.
 */
package app.db.task;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.PasswordActivity;

public final class PasswordReenterRunnable implements Runnable {
    public final PasswordActivity activity;
    public final String password;

    public PasswordReenterRunnable(PasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override public final void run() {
        PasswordActivity page = this.activity;
        String entered = this.password;
        page.clearInput();
        // Setting password after clearInput keeps the first entry, whatever clearInput resets.
        page.password = entered;
        page.hintText.setText(R.string.reenter_pwd);
    }
}
