/*
 * Date range adapter that keeps the ChooseDateRangeActivity next to the base adapter, which
 * receives only the Activity.
 */
package app.db.task;

import android.app.Activity;

import app.adapter.DateRangeAdapter;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

public class DateRangeListAdapter extends DateRangeAdapter {
    public final ChooseDateRangeActivity activity;

    public DateRangeListAdapter(ChooseDateRangeActivity activity, Activity act) {
        super(act);
        this.activity = activity;
    }
}
