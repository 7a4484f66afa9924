/*
 * Confirmation dialog for deleting one item row. When the user confirms, it first returns the
 * currency usage counts held by the item's history records. It then deletes those records and the
 * item itself, removes the entry from the adapter's list at the stored position, and dismisses the
 * popup that opened the dialog.
 */
package app.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.PopupWindow;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.StatisticsDetailActivity;

import app.analysis.HomeFragment;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.model.theme.UiHelpers;
import app.ui.picker.BasicDialog;

public class DeleteBuyItemConfirm extends BasicDialog {
    public final BuyItemAdapter adapter;
    public final int position;
    public final String itemId;
    public final PopupWindow popupWindow;

    public DeleteBuyItemConfirm(BuyItemAdapter adapter, Activity activity, String msg, String itemId, int position, PopupWindow popupWindow) {
        super(activity, msg);
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onYesClick(View view) {
        // A new database helper is opened for this deletion and closed once both deletes have run.
        RecordDatabase databaseHelper = new RecordDatabase(adapter.activity);
        // Counts the item's history rows per currency. This must run before the ekhist delete, or
        // every count would be zero. For example, three rows in currency 2 and one in currency 5
        // lower use_time by 3 and by 1.
        String sql = "SELECT curr_id, count(id) FROM ekhist\n" +
                "WHERE item_id = ?\n" +
                "GROUP BY curr_id";
        String[] selectionArgs = {itemId};
        Cursor cursor = databaseHelper.database.rawQuery(sql, selectionArgs);
        // give back the usage counts of the currencies used by the deleted records
        while (cursor.moveToNext()) {
            sql = "UPDATE ekcurr SET use_time = use_time - ?\n" +
                    "WHERE id = ?;";
            String[] conditionArgs = {cursor.getString(1), cursor.getString(0)};
            databaseHelper.database.execSQL(sql, conditionArgs, null);
            AppHelper.log("update", "幣值代號: " + cursor.getString(0) + ", 數量: " + cursor.getString(1));
        }
        cursor.close();
        String whereClause = "item_id = ?";
        databaseHelper.deleteRows("ekhist", whereClause, itemId);
        whereClause = "id = ?";
        databaseHelper.deleteRows("ekitem", whereClause, itemId);
        databaseHelper.database.close();

        // position must still index the same entry in adapter.items. The list changes only after
        // the database rows are gone, and the refresh flags are set after that.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        UiHelpers.showToast(adapter.activity, adapter.activity.getString(R.string.delete_success));
        HomeFragment.needsRefresh = true;
        StatisticsFragment.needsReload = true;
        StatisticsDetailActivity.needsReload = true;
        popupWindow.dismiss();
    }
}
