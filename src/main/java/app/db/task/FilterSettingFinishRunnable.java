/*
 * Runnable that finishes the FilterSettingActivity with no exit animation and swallows any
 * exception thrown while doing so.
 */
package app.db.task;

import com.talvinor.easykeep.activity.FilterSettingActivity;

public final class FilterSettingFinishRunnable implements Runnable {
    public final FilterSettingActivity activity;

    public FilterSettingFinishRunnable(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        FilterSettingActivity page = this.activity;

        try {
            page.finish();
            // Passing 0 for both animation resources turns off the close transition; this has to
            // come right after finish to apply.
            page.overridePendingTransition(0, 0);
        } catch (Exception ignored) {
        }
    }
}
