/*
 * Extends DetailAdapter with the same activity and record list, and keeps a reference to the
 * HomeFragment that created it.
 */
package app.analysis;

import android.app.Activity;

import app.adapter.DetailAdapter;
import app.model.KeepDetailDto;

import java.util.List;

public class ScheduleAdapter extends DetailAdapter {
    public final HomeFragment fragment;

    public ScheduleAdapter(HomeFragment fragment, Activity activity, List<KeepDetailDto> details) {
        super(activity, details);
        this.fragment = fragment;
    }
}
