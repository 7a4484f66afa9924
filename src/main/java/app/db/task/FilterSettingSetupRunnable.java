/*
 * Runnable that makes taps on the FilterSettingActivity's layer view close the page through
 * FilterSettingClickListener. Any exception is ignored.
 */
package app.db.task;

import com.talvinor.easykeep.activity.FilterSettingActivity;

public final class FilterSettingSetupRunnable implements Runnable {
    public final FilterSettingActivity activity;

    public FilterSettingSetupRunnable(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        FilterSettingActivity page = this.activity;

        try {
            page.layerView.setOnClickListener(new FilterSettingClickListener(page));
        } catch (Exception ignored) {
        }
    }
}
