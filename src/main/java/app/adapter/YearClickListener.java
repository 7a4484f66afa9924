/*
 * Click handler for a year cell. It marks only the tapped cell as selected and sets the activity's
 * range to the whole year; for example, "2023" gives 20230101 to 20231231. It then redraws the
 * list. The adapter must be a ChooseDateRangeListAdapter for the cast to succeed.
 */
package app.adapter;

import android.view.View;

import java.util.Map;

import app.db.task.ChooseDateRangeListAdapter;

public final class YearClickListener
implements View.OnClickListener {
    public final SelectorAdapter adapter;
    public final int holderPosition;
    public final Map item;

    public YearClickListener(SelectorAdapter adapter, int holderPosition, Map item) {
        this.adapter = adapter;
        this.holderPosition = holderPosition;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SelectorAdapter adapter = this.adapter;
        int holderPosition = this.holderPosition;
        Map item = this.item;
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).put("isClick", Boolean.FALSE);
        }
        adapter.items.get(holderPosition).put("isClick", Boolean.TRUE);
        String year = (String) item.get("year");
        ChooseDateRangeListAdapter listAdapter = (ChooseDateRangeListAdapter) adapter;
        listAdapter.activity.startDate = year + "0101";
        listAdapter.activity.endDate = year + "1231";
        adapter.notifyDataSetChanged();
    }
}
