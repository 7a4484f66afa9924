/*
 * Slides addKindLayout upward over 500 ms, moving its translationY from the screen height to the
 * screen height minus the layout's height.
 */
package app.db.task;

import android.animation.ObjectAnimator;

import app.connect.AppHelper;

import com.talvinor.easykeep.activity.AddKindPopActivity;

/** 彈出画面出現動畫
 * 
 */
public final class PopupSlideInRunnable implements Runnable {
    public final AddKindPopActivity activity;

    @Override
    public final void run() {
        // スライドインアニメーション
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(activity.addKindLayout,
                "translationY",
                AppHelper.getScreenHeight(activity),
                AppHelper.getScreenHeight(activity) - activity.addKindLayout.getHeight());
        slideIn.setDuration(500L);
        slideIn.start();
    }

    public PopupSlideInRunnable(AddKindPopActivity addKindPopActivity) {
        this.activity = addKindPopActivity;
    }
}
