/*
 * Click handler for a detail row. It ignores the tap when AppHelper.isFastClick flags it within a
 * 1000 ms window. Otherwise it asks the owning HomeFragment's navigator to open the tapped record,
 * passing the fragment's selected date and 1 as the last argument.
 */
package app.adapter;

import android.view.View;

import java.util.Objects;

import app.analysis.HomeFragment;
import app.analysis.ScheduleAdapter;
import app.connect.AppHelper;
import app.model.KeepDetailDto;

public final class DetailClickListener
implements View.OnClickListener {
    public final DetailAdapter adapter;
    public final KeepDetailDto item;

    public DetailClickListener(DetailAdapter detailAdapter, KeepDetailDto keepDetailDto) {
        this.adapter = detailAdapter;
        this.item = keepDetailDto;
    }

    @Override
    public final void onClick(View view) {
        DetailAdapter detailAdapter = this.adapter;
        KeepDetailDto keepDetailDto = this.item;
        Objects.requireNonNull(detailAdapter);
        if (!AppHelper.isFastClick(view, 1000L)) {
            HomeFragment homeFragment = ((ScheduleAdapter) detailAdapter).fragment;
            homeFragment.navigator.openDetail(homeFragment.selectedDate, keepDetailDto, 1);
        }
    }
}
