// Stand-in for Slidr's com.r0adkll.slidr.Slidr (Slidr is not served here): a small swipe-back that closes the activity
// when its content is dragged from the left edge far enough to the right.
package com.r0adkll.slidr;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

/**
 * Attaches a swipe-back to an activity: its content view is moved into a panel that follows a
 * rightward drag and finishes the activity when the drag passes the config's distance threshold
 * (or is flung); a shorter drag springs back.
 */
public final class Slidr {
    private Slidr() {
    }

    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        SliderPanel panel = new SliderPanel(activity, activity, config);
        if (content != null) {
            decor.removeViewAt(0);
            panel.addView(content);
        }
        decor.addView(panel, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    /** The panel that holds the activity's content and follows the drag. */
    static final class SliderPanel extends FrameLayout implements SlidrInterface {
        private final Activity activity;
        private final SlidrConfig config;
        private final int touchSlop;
        private final int minFlingVelocity;
        private boolean locked = false;
        private boolean dragging = false;
        private float downX;
        private float downY;
        private VelocityTracker velocityTracker;

        SliderPanel(Context context, Activity activity, SlidrConfig config) {
            super(context);
            this.activity = activity;
            this.config = config;
            ViewConfiguration vc = ViewConfiguration.get(context);
            // A higher sensitivity starts the drag after a shorter move.
            this.touchSlop = Math.max(1, Math.round(vc.getScaledTouchSlop() / Math.max(0.01f, config.getSensitivity())));
            // The fling speed that closes the activity is fixed here at eight times the platform
            // minimum, while Slidr takes its velocity threshold from the config.
            this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        }

        @Override
        public void lock() {
            locked = true;
            settle(false);
        }

        @Override
        public void unlock() {
            locked = false;
            settle(false);
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (locked || content() == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    startTracking(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean fromEdge = !config.isEdgeOnly() || downX <= config.getEdgeSize(getWidth());
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (fromEdge && dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        track(ev);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (locked || content() == null) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    startTracking(ev);
                    return !config.isEdgeOnly() || downX <= config.getEdgeSize(getWidth());
                case MotionEvent.ACTION_MOVE:
                    track(ev);
                    content().setTranslationX(Math.max(0f, ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                    track(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float moved = content().getTranslationX();
                    boolean close = moved > getWidth() * config.getDistanceThreshold()
                            || (moved > 0 && velocityTracker.getXVelocity() > minFlingVelocity);
                    stopTracking();
                    settle(close);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopTracking();
                    settle(false);
                    return true;
                default:
                    return true;
            }
        }

        private void startTracking(MotionEvent ev) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
            velocityTracker.addMovement(ev);
        }

        private void track(MotionEvent ev) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }

        private void stopTracking() {
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /** Slides the content off to the right and finishes the activity, or back into place. */
        private void settle(boolean close) {
            View content = content();
            if (content == null) {
                return;
            }
            if (close) {
                content.animate().translationX(getWidth()).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }).start();
            } else if (content.getTranslationX() != 0f) {
                content.animate().translationX(0f).setDuration(150).start();
            }
        }
    }
}
