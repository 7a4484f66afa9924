/*
 * Handles a click on an item name in the detail entry dialog. It copies the item's name into the
 * activity's item field, passes the item's id to AddDetailActivity.loadLastMoney, then dismisses
 * the dialog.
 */
package app.adapter;

import android.view.View;

import app.db.task.AddDetailItemListAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

public final class ItemNameClickListener implements View.OnClickListener{
    public final BuyItemListAdapter host;
    public final int position;

    public ItemNameClickListener(BuyItemListAdapter host, int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // This cast throws ClassCastException unless the host is an AddDetailItemListAdapter.
        AddDetailItemListAdapter owner = (AddDetailItemListAdapter) host;
        int position = this.position;

        String id = owner.items.get(position).getId();
        String name = owner.items.get(position).getName();

        owner.detailActivity.itemEdit.setText(name);
        AddDetailActivity.loadLastMoney(owner.detailActivity, id);
        // Dismissed last, after the field is set and loadLastMoney has run.
        owner.dialog.dismiss();
    }
}
