/*
 * Binds a list through the BuyItemAdapter base using the given host Activity, and also keeps the
 * AddDetailActivity in a public final field.
 */
package app.db.task;

import android.app.Activity;

import app.adapter.BuyItemAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

import java.util.List;

/**
 * 記錄詳細視窗 Adapter
 * 
 */
public class AddDetailAdapter extends BuyItemAdapter {
    public final AddDetailActivity detailActivity;

	public AddDetailAdapter(AddDetailActivity currentActivity, Activity activity, List list) {
        super(activity, list);
        this.detailActivity = currentActivity;
    }
}
