/*
 * Listens to the calendar's slide-down animation: while it runs, the calendar icon ignores taps
 * and the record list gets 340 dp of bottom padding; at the end the fragment takes taps again and
 * calendarExpanded becomes true.
 */
package app.analysis;

import android.view.animation.Animation;

import app.connect.AppHelper;

public class CalendarShowListener implements Animation.AnimationListener {
    public final HomeFragment fragment;

    public CalendarShowListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.calendarIcon.setOnClickListener(null);
        fragment.scheduleList.setPadding(0, 0, 0, (int) AppHelper.dpToPx(340, fragment.activity));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.calendarIcon.setOnClickListener(fragment);
        fragment.calendarExpanded = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
