/*
 * A confirmation dialog that deletes one item together with its history records. It first counts
 * the item's ekhist rows per currency and subtracts each count from that currency's use_time. It
 * then deletes the ekhist rows and the ekitem row and closes the database. Finally it drops the
 * row from the adapter list and sets the refresh flags on the home, statistics and statistics
 * detail screens.
 */
package app.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.PopupWindow;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.model.theme.UiHelpers;
import app.ui.picker.BasicDialog;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.StatisticsDetailActivity;

public class DeleteItemConfirm extends BasicDialog {

    final BuyItemListAdapter itemAdapter;
    final String itemId;
    final int position;
    final PopupWindow popupWindow;

    public DeleteItemConfirm(BuyItemListAdapter itemAdapter, Activity activity, String message, String itemId, int position, PopupWindow popupWindow) {
        super(activity, message);
        this.itemAdapter = itemAdapter;
        this.itemId = itemId;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onYesClick(View view) {
        //修正 currency use_time
        RecordDatabase recordDatabase = new RecordDatabase(itemAdapter.activity);
        // This query must run before the ekhist rows are deleted, because those rows are the only
        // source of the counts. Column 0 is curr_id and column 1 is the count. Example: 3 records
        // in currency A and 1 in currency B lower A's use_time by 3 and B's by 1.
        Cursor c = recordDatabase.database.rawQuery(
                "SELECT curr_id, count(id) FROM ekhist\n"
                + "WHERE item_id = ?\n"
                + "GROUP BY curr_id",
                new String[]{itemId});
        while (c.moveToNext()) {

            recordDatabase.database.execSQL(
                    "UPDATE ekcurr SET use_time = use_time - ?\n"
                            + "WHERE id = ?;", new String[]{c.getString(1), c.getString(0)}, null);

            //logging
            AppHelper.logMessage("update", "幣值代號: " + c.getString(0) + ", 數量: " + c.getString(1));
        }
        c.close();

        //執行軟體刪除command
        recordDatabase.deleteRows("ekhist",
                "item_id = ?", itemId);

        recordDatabase.deleteRows("ekitem",
                "id = ?", itemId);

        //release resource
        recordDatabase.database.close();

        //recycler view
        itemAdapter.items.remove(position);
        itemAdapter.listAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();

        //job complete
        UiHelpers.showToast(itemAdapter.activity, itemAdapter.activity.getString(R.string.delete_success));

        //home fragment need refresh
        HomeFragment.needsRefresh = true;

        //statistics fragment need refresh
        StatisticsFragment.needsReload = true;

        //statistics detail activity need refresh
        StatisticsDetailActivity.needsReload = true;

        popupWindow.dismiss();
    }
}
