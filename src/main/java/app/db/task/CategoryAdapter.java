package app.db.task;

import android.app.Activity;

import app.adapter.BuyItemAdapter;
import app.adapter.BuyItemAdapter2;

import com.talvinor.easykeep.activity.AddDetailActivity;

import java.util.List;

public class CategoryAdapter extends BuyItemAdapter2 {
    public final AddDetailActivity activity6;
    public final b.b.c.g_2 callback;

    /**
     * Keeps the AddDetailActivity and the g_2 callback alongside the Activity, adapter and list
     * given to BuyItemAdapter2.
     */
    public CategoryAdapter(AddDetailActivity addDetailActivity, Activity activity, 
    		BuyItemAdapter adapter, 
    		List list, b.b.c.g_2 itemCall) {
        super(activity, adapter, list);
        this.activity6 = addDetailActivity;
        this.callback = itemCall;
    }
}
