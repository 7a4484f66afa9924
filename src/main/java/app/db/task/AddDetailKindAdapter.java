/*
 * A KindPagerAdapter that also keeps a reference to the AddDetailActivity given at construction,
 * alongside the plain Activity handed to its parent.
 */
package app.db.task;

import android.app.Activity;

import com.talvinor.easykeep.activity.AddDetailActivity;

import app.adapter.KindPagerAdapter;

import java.util.List;

public class AddDetailKindAdapter extends KindPagerAdapter {
	public final AddDetailActivity detailActivity;
	
	public AddDetailKindAdapter(AddDetailActivity detailActivity, Activity activity, List kinds){
		super(activity, kinds);
		this.detailActivity = detailActivity;
	}
	
}
