/*
 * Runnable that attaches a DateRangeClickListener to the ChooseDateRangeActivity's layerView. Any
 * exception while doing so, such as a null layerView, is caught and ignored.
 */
package app.db.task;

import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

public final class ChooseDateRangeSetupRunnable implements Runnable {
    public final ChooseDateRangeActivity activity;

    public ChooseDateRangeSetupRunnable(ChooseDateRangeActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        ChooseDateRangeActivity page = this.activity;

        try {
            page.layerView.setOnClickListener(new DateRangeClickListener(page));
        } catch (Exception ignored) {
        }
    }
}
