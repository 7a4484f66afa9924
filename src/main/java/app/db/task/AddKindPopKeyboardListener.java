/*
 * Moves the pop-up add-kind layout vertically when the soft keyboard appears or disappears. Both
 * callbacks animate addKindLayout's translationY over 300 ms: hiding sets it from the screen
 * height, and showing lifts it only when the keyboard top would reach the name field.
 */
package app.db.task;

import android.animation.ObjectAnimator;

import app.connect.AppHelper;
import app.ui.KeyboardWatcher;
import com.talvinor.easykeep.activity.AddKindPopActivity;

public class AddKindPopKeyboardListener implements KeyboardWatcher.KeyboardListener {
    public final AddKindPopActivity activity;

    public AddKindPopKeyboardListener(AddKindPopActivity activity) {
        this.activity = activity;
    }

    @Override public void onKeyboardHidden(int keyboardHeight) {
        // The target is screen height minus layout height, e.g. 2000 - 600 gives 1400.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.addKindLayout, "translationY", AppHelper.getScreenHeight(activity) - activity.addKindLayout.getHeight());
        animator.setDuration(300L);
        animator.start();
    }

    @Override public void onKeyboardShown(int keyboardHeight) {
        // y is the keyboard's top edge, e.g. 2000 - 800 = 1200.
        int y = AppHelper.getScreenHeight(activity) - keyboardHeight;
        int[] coord = new int[2];
        activity.kindNameEdit.getLocationInWindow(coord);
        // lift the layout only when the keyboard would cover the name field
        if (y <= coord[1] + activity.kindNameEdit.getHeight()) {
            // Only half the layout height is subtracted, so with y = 1200 and a 600-pixel layout
            // the translation is 900.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.addKindLayout, "translationY", y - activity.addKindLayout.getHeight() / 2);
            animator.setDuration(300L);
            animator.start();
        }
    }
}
