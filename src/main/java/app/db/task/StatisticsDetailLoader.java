/*
 * Loads a kind's history rows for the statistics detail page. Each cursor row becomes a
 * HistRecordDTO that carries the page's kind data, the statistics currency and the sort mode. The
 * costs are summed into the page's total label.
 */
package app.db.task;

import app.connect.AppHelper;
import app.database.task.AsyncQuery;
import app.analysis.StatisticsFragment;
import app.model.HistRecordDTO;
import app.model2.PayType;
import com.talvinor.easykeep.activity.StatisticsDetailActivity;
import android.database.Cursor;

public class StatisticsDetailLoader extends AsyncQuery {
    public final StatisticsDetailActivity activity;

    public StatisticsDetailLoader(StatisticsDetailActivity activity, String query, String... params) {
        super(query, params);
        this.activity = activity;
    }

    @Override public void prepare() { }

    @Override public void onResult(Cursor cursor) {
        double total = 0;
        // Columns are read by position: 0 id, 1 date, 2 title, also used as the name, 3 cost, 4
        // remark, 5 running total, 6 pay type.
        while (cursor.moveToNext()) {
            HistRecordDTO record = new HistRecordDTO();
            record.setId(cursor.getString(0));
            record.setDate(cursor.getString(1));
            record.setTitle(cursor.getString(2));
            record.setName(cursor.getString(2));
            record.setCost(AppHelper.normalizeAmount(String.valueOf(cursor.getDouble(3))));
            record.setRemark(cursor.getString(4));
            // The total is prefixed with the current currency mark, e.g. mark "$" and 20.5 become
            // "$" followed by the formatted amount.
            record.setTotalCost(StatisticsFragment.currentMark + AppHelper.formatAmount(AppHelper.normalizeAmount(String.valueOf(cursor.getDouble(5)))));
            record.setPayType(PayType.toPayType(cursor.getString(6)));
            record.setKindId(this.activity.kindId);
            record.setKindIcon(this.activity.iconName);
            record.setKindColor(this.activity.colorName);
            record.setCurrId(StatisticsFragment.currentId);
            record.setCurrName(StatisticsFragment.currentName);
            record.setCurrency(StatisticsFragment.currentMark);
            record.setIsDate(this.activity.sortByDate);
            // Records are appended to items without clearing them first.
            this.activity.items.add(record);
            // The raw column 3 values are summed, so 12.5 and 7.5 give 20.0, which is normalized
            // and formatted only once, for the label.
            total += cursor.getDouble(3);
        }
        // The adapter is notified after the loop, once for all the added rows.
        this.activity.adapter.notifyDataSetChanged();
        this.activity.totalMoneyText.setText(StatisticsFragment.currentMark + AppHelper.formatAmount(AppHelper.normalizeAmount(String.valueOf(total))));
    }
}
