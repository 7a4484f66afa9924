/*
 * Opens AddDetailActivity for one history record when its row is tapped. It passes the record's
 * date and its KeepDetailDto form, with isAdd set to false. A tap that AppHelper.isFastClick flags
 * for this view with the 1000L argument is dropped.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;
import app.connect.AppHelper;
import app.model.HistRecordDTO;
import app.model.KeepDetailDto;

public final class StatisticsDetailClickListener implements android.view.View.OnClickListener {
    public final StatisticsDetailAdapter adapter;
    public final HistRecordDTO item;

    @Override
    public final void onClick(View view)
    {
        if (!AppHelper.isFastClick(view, 1000L)) {
            Activity activity = adapter.activity;
            String date = item.getDate();
            KeepDetailDto keepDetail = item.toKeepDetailDTO();
            Intent intent = new Intent(activity, AddDetailActivity.class);
            intent.putExtra("selectDate", date);
            intent.putExtra("isAdd", false);
            // This putExtra overload exists only because KeepDetailDto is Serializable or
            // Parcelable, so the whole object travels in the intent.
            intent.putExtra("keepData", keepDetail);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
    }

    public StatisticsDetailClickListener(StatisticsDetailAdapter adapter, HistRecordDTO item) {
        this.adapter = adapter;
        this.item = item;
    }
}
