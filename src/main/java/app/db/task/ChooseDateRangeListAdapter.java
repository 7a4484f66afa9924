package app.db.task;

import android.app.Activity;

import app.adapter.DateItemAdapter;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

import java.util.List;

/**
 * A DateItemAdapter over the given days that also keeps the ChooseDateRangeActivity and adds no
 * behaviour.
 */
public class ChooseDateRangeListAdapter extends DateItemAdapter {
    public final ChooseDateRangeActivity activity;

    public ChooseDateRangeListAdapter(ChooseDateRangeActivity activity, Activity act, List days) {
        super(act, days);
        this.activity = activity;
    }
}
