/*
 * Click handler for the title bar of ChooseDateRangeActivity. Any click on the attached view calls
 * the activity's closePage, whichever view was tapped.
 */
package app.db.task;

import android.view.View;

import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

/**
 * タイトルバーのオンクリックイベント
 * 
 */
public final class DateRangeClickListener implements View.OnClickListener {
    public final ChooseDateRangeActivity activity;

    @Override
    public final void onClick(View v) {
        activity.closePage();
    }

    public DateRangeClickListener(ChooseDateRangeActivity currentActivity) {
        this.activity = currentActivity;
    }

}
