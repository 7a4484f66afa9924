/*
 * Listens to the calendar's slide-up animation: while it runs, the calendar icon ignores taps and
 * the record list loses its bottom padding; at the end taps return and calendarExpanded becomes
 * false.
 */
package app.analysis;

import android.view.animation.Animation;

public class CalendarHideListener implements Animation.AnimationListener {
    public final HomeFragment fragment;

    public CalendarHideListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.calendarIcon.setOnClickListener(null);
        fragment.scheduleList.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.calendarIcon.setOnClickListener(fragment);
        fragment.calendarExpanded = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
