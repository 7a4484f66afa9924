package app.db.task;

import app.ui.pager.YearPagerAdapter;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

import java.util.List;

/**
 * A YearPagerAdapter over yearMonthList that also stores the activity and the statistics month's
 * first day, which is not passed to the superclass.
 */
public class DateRangeFragmentAdapter extends YearPagerAdapter {
    public final ChooseDateRangeActivity activity;
    public final String monFirstDate;

    public DateRangeFragmentAdapter(ChooseDateRangeActivity activity, androidx.fragment.app.FragmentActivity manager, List yearMonthList, String monFirstDate) {
        super(manager, yearMonthList);
        this.activity = activity;
        this.monFirstDate = monFirstDate;
    }
}
