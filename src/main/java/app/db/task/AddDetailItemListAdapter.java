/*
 * Item list adapter whose host ItemNameClickListener casts to this type, to fill
 * detailActivity.itemEdit and dismiss dialog.
 */
package app.db.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.BuyItemAdapter;
import app.adapter.BuyItemListAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

import java.util.List;

public class AddDetailItemListAdapter extends BuyItemListAdapter {
    public final AddDetailActivity detailActivity;
    public final AlertDialog dialog;

    /**
     * Keeps the AddDetailActivity and the AlertDialog alongside the Activity, adapter and list
     * given to BuyItemListAdapter.
     */
    public AddDetailItemListAdapter(AddDetailActivity addDetailActivity, Activity activity, 
    		BuyItemAdapter adapter, 
    		List list, AlertDialog dialog) {
        // The raw list becomes items; each element must be a KeepKindItemDto, or binding that row
        // throws.
        super(activity, adapter, list);
        this.detailActivity = addDetailActivity;
        this.dialog = dialog;
    }
}
