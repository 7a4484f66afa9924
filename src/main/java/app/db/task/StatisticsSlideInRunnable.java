/*
 * Slides the detail panel of StatisticsDetailActivity up from the bottom edge of the screen over
 * half a second.
 */
package app.db.task;

import android.animation.ObjectAnimator;

import com.talvinor.easykeep.activity.StatisticsDetailActivity;

import app.connect.AppHelper;

public final class StatisticsSlideInRunnable implements Runnable{
    public final StatisticsDetailActivity activity;

    public StatisticsSlideInRunnable(StatisticsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StatisticsDetailActivity activity = this.activity;
        // The panel moves from screen height to screen height minus panel height, so a 1920 screen
        // and a 600 panel go from 1920 to 1320. Before layout, getHeight is 0, and the panel would
        // stay off screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.detailPanel, "translationY", new float[]{((float) AppHelper.getScreenHeight(activity)), ((float) AppHelper.getScreenHeight(activity) - ((float) activity.detailPanel.getHeight()))});
        animator.setDuration(500);
        animator.start();
    }
}
