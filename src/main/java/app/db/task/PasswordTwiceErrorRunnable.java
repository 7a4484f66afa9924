/*
 * Runnable that clears the input and shows the hint that the two entered passwords did not match.
 */
package app.db.task;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.PasswordActivity;

public final class PasswordTwiceErrorRunnable implements Runnable {
    public final PasswordActivity activity;

    public PasswordTwiceErrorRunnable(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        PasswordActivity page = this.activity;
        page.clearInput();
        page.hintText.setText(R.string.pwd_twice_error);
    }
}
