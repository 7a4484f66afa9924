package app.db.task;

import android.app.Activity;

import app.adapter.SelectorAdapter;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

import java.util.List;

/**
 * A SelectorAdapter over the given days that also keeps the ChooseDateRangeActivity and adds no
 * behaviour.
 */
public class ChooseDateRangeListAdapter extends SelectorAdapter {
    public final ChooseDateRangeActivity activity;

    public ChooseDateRangeListAdapter(ChooseDateRangeActivity activity, Activity act, List days) {
        super(act, days);
        this.activity = activity;
    }
}
