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
    public final StatisticsDetailActivity activity5;

	public StatsCursorLoader(StatisticsDetailActivity currentActivity, String sql, String... arguments) {
        super(sql, arguments);
        this.activity5 = currentActivity;
    }

    @Override
    public void prepare() {}

    @Override
    public void onResult(Cursor cursor) {
        double costSum = 0;
        // The SQL must select columns in this order: id, yyyyMMdd date, name, cost, remark, total
        // cost, pay type.
        while (cursor.moveToNext()) {
            HistRecordDTO activity= new HistRecordDTO();
            activity.setTitle(AppHelper.formatDate(
            		cursor.getString(1), "yyyyMMdd", "yyyy/MM/dd"));
            activity.setId(cursor.getString(0));
            activity.setDate(cursor.getString(1));
            activity.setName(cursor.getString(2));
            activity.setCost(AppHelper.toFixedString(
            		String.valueOf(cursor.getDouble(3))));
            activity.setRemark(cursor.getString(4));
            activity.setTotalCost(StatisticsFragment.currentMark
                    + AppHelper.formatMoney(
                    		AppHelper.toFixedString(
                    				String.valueOf(cursor.getString(5)))));
            activity.setPayType(PayType.toPayType(cursor.getString(6)));
            activity.setKindId(activity5.kindId);
            activity.setKindIcon(activity5.iconName);
            activity.setKindColor(activity5.colorName);
            activity.setCurrId(StatisticsFragment.currentId);
            activity.setCurrName(StatisticsFragment.currentName);
            activity.setCurrency(StatisticsFragment.currentMark);
            activity.setIsDate(activity5.sortByDate);
            // Rows are appended to items, which is not cleared here.
            activity5.items.add(activity);
            // The sum adds column 3 for each row, so 12.5 and 7.5 give 20.0 before formatting.
            costSum = costSum + cursor.getDouble(3);
        }
        
        // The adapter is notified once after all rows are added.
        activity5.adapter.notifyDataSetChanged();
        activity5.totalMoneyText.setText(StatisticsFragment.currentMark
                + AppHelper.formatMoney(
                		AppHelper.toFixedString(String.valueOf(costSum))));
    }
}
