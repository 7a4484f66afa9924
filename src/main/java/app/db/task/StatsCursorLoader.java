/*
 * Async query for the statistics detail screen. Each result row becomes a HistRecordDTO appended
 * to the activity's items list, and the cost column is summed. Currency fields come from
 * StatisticsFragment's static current currency, and kind fields from the activity. After the loop,
 * the adapter is notified once and the total text shows the sum with the current mark.
 */
package app.db.task;

import android.database.Cursor;
import app.connect.AppHelper;
import app.database.task.AsyncQuery;
import app.analysis.StatisticsFragment;
import app.model.HistRecordDTO;
import app.model2.PayType;

import com.talvinor.easykeep.activity.StatisticsDetailActivity;

/**
 * 統計視窗データ取得
 *
 */
public class StatsCursorLoader extends AsyncQuery {
    public final StatisticsDetailActivity detailActivity;

	public StatsCursorLoader(StatisticsDetailActivity currentActivity, String sql, String... arguments) {
        super(sql, arguments);
        this.detailActivity = currentActivity;
    }

    @Override
    public void prepare() {}

    @Override
    public void onResult(Cursor cursor) {
        double costSum = 0;
        // Expected column order: 0 id, 1 date as yyyyMMdd, 2 name, 3 cost, 4 remark, 5 total
        // amount, 6 pay type. The items list is not cleared here, so new rows are added to
        // whatever it already holds.
        while (cursor.moveToNext()) {
            HistRecordDTO record = new HistRecordDTO();
            record.setTitle(AppHelper.formatDate(
            		cursor.getString(1), "yyyyMMdd", "yyyy/MM/dd"));
            record.setId(cursor.getString(0));
            record.setDate(cursor.getString(1));
            record.setName(cursor.getString(2));
            record.setCost(AppHelper.toFixedString(
            		String.valueOf(cursor.getDouble(3))));
            record.setRemark(cursor.getString(4));
            record.setTotalCost(StatisticsFragment.currentMark
                    + AppHelper.formatMoney(
                    		AppHelper.toFixedString(
                    				String.valueOf(cursor.getString(5)))));
            record.setPayType(PayType.toPayType(cursor.getString(6)));
            record.setKindId(detailActivity.kindId);
            record.setKindIcon(detailActivity.iconName);
            record.setKindColor(detailActivity.colorName);
            record.setCurrId(StatisticsFragment.currentId);
            record.setCurrName(StatisticsFragment.currentName);
            record.setCurrency(StatisticsFragment.currentMark);
            record.setIsDate(detailActivity.sortByDate);
            detailActivity.items.add(record);
            // The sum uses the raw double rather than the formatted cost; for example, 1.5 and
            // 2.25 add to 3.75 before formatting. With no rows, the total shows 0.
            costSum = costSum + cursor.getDouble(3);
        }
        
        detailActivity.adapter.notifyDataSetChanged();
        detailActivity.totalMoneyText.setText(StatisticsFragment.currentMark
                + AppHelper.formatMoney(
                		AppHelper.toFixedString(String.valueOf(costSum))));
    }
}
