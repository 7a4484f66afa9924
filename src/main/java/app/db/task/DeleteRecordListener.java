/*
 * Confirmation dialog that deletes the record being edited in AddDetailActivity. On yes it opens a
 * new RecordDatabase and lowers the usage counters of the record's item and currency. It removes
 * the item once its counter reaches zero, then deletes the record, closes the database and logs
 * the event. Finally it raises three static reload flags and finishes the activity.
 */
package app.db.task;

import android.app.Activity;
import android.view.View;

import app.database.RecordDatabase;
import app.ui.picker.BasicDialog;
import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.model2.UserAction;

import com.talvinor.easykeep.activity.AddDetailActivity;
import com.talvinor.easykeep.activity.StatisticsDetailActivity;

/** 対話視窗
 * 資料刪除
 * 
 *
 */
public class DeleteRecordListener extends BasicDialog {
    public final AddDetailActivity detailActivity;

	public DeleteRecordListener(AddDetailActivity detailActivity, Activity activity, String message) {
        super(activity, message);
        this.detailActivity = detailActivity;
    }
	
    @Override
    public void onYesClick(View v) {
        detailActivity.databaseHelper = new RecordDatabase(detailActivity);
        // The item and currency ids are read before the ekhist row is deleted below; with the
        // order reversed, these lookups would find no row for keepId.
        String itemId = detailActivity.databaseHelper.queryString(
                "SELECT item_id FROM ekhist WHERE id = ?", detailActivity.keepId);
        detailActivity.databaseHelper.database.execSQL("UPDATE ekitem SET use_count = use_count - 1\n"
                + "WHERE id = ?;", new String[]{itemId}, null);
        String currencyId = detailActivity.databaseHelper.queryString(
                "SELECT curr_id FROM ekhist WHERE id = ?", detailActivity.keepId);
        detailActivity.databaseHelper.database.execSQL("UPDATE ekcurr SET use_time = use_time - 1\n"
                + "WHERE id = ?;", new String[]{currencyId}, null);
        // The extra use_count = 0 condition keeps items still used by other records; only an item
        // whose counter has just fallen to 0 is removed.
        detailActivity.databaseHelper.deleteRows(
        		"ekitem", "use_count = 0 AND id = ?", itemId);
        detailActivity.databaseHelper.deleteRows(
        		"ekhist", "id = ?", detailActivity.keepId);
        detailActivity.databaseHelper.database.close();
        detailActivity.analyticsTracker.logEvent(UserAction.DELETE_KEEP);
        HomeFragment.needsRefresh = true;
        StatisticsFragment.needsReload = true;
        StatisticsDetailActivity.needsReload = true;
        // Transition 1 plays back_enter/back_exit, according to
        // ActivityNavigator.finishWithTransition.
        detailActivity.navigator.finishWithTransition(1);
    }
}
