package app.db.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.BuyItemAdapter;
import app.adapter.BuyItemListAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

import java.util.List;

public class CategoryAdapter extends BuyItemListAdapter {
    public final AddDetailActivity activity6;
    public final AlertDialog callback;

    /**
     * Keeps the AddDetailActivity and the AlertDialog callback alongside the Activity, adapter and list
     * given to BuyItemListAdapter.
     */
    public CategoryAdapter(AddDetailActivity addDetailActivity, Activity activity, 
    		BuyItemAdapter adapter, 
    		List list, AlertDialog itemCall) {
        super(activity, adapter, list);
        this.activity6 = addDetailActivity;
        this.callback = itemCall;
    }
}
