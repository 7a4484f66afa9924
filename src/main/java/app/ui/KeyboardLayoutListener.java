/*
 * Global-layout callback for KeyboardWatcher. On each layout pass it measures the decor view's
 * visible frame height and compares it with the watcher's stored baseline. A large drop is
 * reported as keyboard shown and a large rise as hidden, each with the change in pixels.
 */
package app.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardWatcher watcher;

    public KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardWatcher watcher = this.watcher;
        Rect rect = new Rect();
        watcher.decorView.getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        int lastHeight = watcher.lastHeight;
        // lastHeight 0 means no baseline yet, so the first pass only records the height.
        if (lastHeight == 0) {
            watcher.lastHeight = height;
        } else if (lastHeight != height) {
            // a change of more than 200px in the visible height counts as the keyboard opening or closing
            int shrunk = lastHeight - height;
            // Example: baseline 1800 and height 1000 give shrunk 800, so onKeyboardShown(800)
            // fires and the baseline becomes 1000; returning to 1800 gives grown 800 and
            // onKeyboardHidden(800). Changes of 200 or less keep the old baseline, so small steps
            // add up until one passes 200. The baseline moves even when no listener is set.
            if (shrunk > 200) {
                KeyboardWatcher.KeyboardListener listener = watcher.listener;
                if (listener != null) {
                    listener.onKeyboardShown(shrunk);
                }
                watcher.lastHeight = height;
            } else {
                int grown = height - lastHeight;
                if (grown > 200) {
                    KeyboardWatcher.KeyboardListener listener = watcher.listener;
                    if (listener != null) {
                        listener.onKeyboardHidden(grown);
                    }
                    watcher.lastHeight = height;
                }
            }
        }
    }
}
