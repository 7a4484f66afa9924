/*
 * Runnable that closes the date-range screen through its navigator with transition 0.
 */
package app.db.task;

import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

public final class ChooseDateRangeFinishRunnable implements Runnable {
    public final ChooseDateRangeActivity activity;

    @Override
    public final void run() {
        // If finishing throws, the exception is dropped.
        try {
            // navigator is read when run executes, not at construction.
            activity.navigator.finishWithTransition(0);
        } catch (Exception e) {
            // 失敗時は何もしません
        }
    }

	public ChooseDateRangeFinishRunnable(ChooseDateRangeActivity currentActivity) {
        this.activity = currentActivity;
    }
}
