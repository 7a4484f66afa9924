/*
 * Registers a KeyboardLayoutListener on the activity's decor view as soon as it is built; that
 * listener updates lastHeight and calls the optional listener field, which may be assigned later.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class KeyboardWatcher {
    /**
     * 0 until the first layout pass stores the visible height.
     */
    public int lastHeight;
    public KeyboardListener listener;
    public View decorView;

    public interface KeyboardListener {
        void onKeyboardHidden(int height);

        void onKeyboardShown(int height);
    }

    public KeyboardWatcher(Activity contextObject) {
        this.decorView = contextObject.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }
}
