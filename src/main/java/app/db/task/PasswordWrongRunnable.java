/*
 * Runnable that clears the entered digits and shows the wrong-password hint, as
 * PasswordErrorRunnable does.
 */
package app.db.task;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.PasswordActivity;

public final class PasswordWrongRunnable implements Runnable {
    public final PasswordActivity activity;

    public PasswordWrongRunnable(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        PasswordActivity page = this.activity;
        page.clearInput();
        page.hintText.setText(R.string.wrong_password);
    }
}
