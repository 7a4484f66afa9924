/*
 * Keeps the AddDetailActivity screen usable while the soft keyboard is open. When the keyboard
 * appears, the done button moves down by the keyboard height and is hidden and made unclickable,
 * and the scroll view's bottom padding shrinks to 20dp. When it disappears, each step is reversed
 * and the padding returns to 100dp. The activity's slide interface is also toggled.
 */
package app.db.task;

import android.view.View;

import app.connect.AppHelper;
import app.ui.KeyboardWatcher;

import com.talvinor.easykeep.activity.AddDetailActivity;

public class KeyboardHeightListener implements KeyboardWatcher.KeyboardListener {
    public final AddDetailActivity activity;

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // 変更後フレームにキーボードの分の位置を足す感じで調整します
        activity.doneButton.setY(activity.doneButton.getY() + keyboardHeight);
        activity.scrollView.setPadding(0, 0, 0, (int) AppHelper.dpToPx(20.0F, activity));
        // 完了ボタンを消します
        activity.doneButton.setClickable(false);
        activity.doneButton.setVisibility(View.GONE);
        // 外側のオブジェクトの状態を更新します
        // unlock() here and lock() in onKeyboardHidden.
        activity.slidrInterface.unlock();
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // 変更後フレームにキーボードの分の位置を差し引く感じで調整します。
        activity.doneButton.setY(activity.doneButton.getY() - keyboardHeight);
        activity.scrollView.setPadding(0, 0, 0, (int) AppHelper.dpToPx(100.0F, activity));
        // 完了ボタンを復活します
        activity.doneButton.setClickable(true);
        activity.doneButton.setVisibility(View.VISIBLE);
        // 外側のオブジェクトの状態を更新します
        activity.slidrInterface.lock();
    }

    public KeyboardHeightListener(AddDetailActivity currentActivity) {
        this.activity = currentActivity;
    }
}
