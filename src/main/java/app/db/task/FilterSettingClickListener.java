/*
 * Click listener that calls closePage on its FilterSettingActivity. FilterSettingSetupRunnable
 * installs it on the layer view.
 */
package app.db.task;

import android.view.View;

import com.talvinor.easykeep.activity.FilterSettingActivity;

public final class FilterSettingClickListener implements View.OnClickListener {
    public final FilterSettingActivity activity;

    public FilterSettingClickListener(FilterSettingActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        this.activity.closePage();
    }
}
