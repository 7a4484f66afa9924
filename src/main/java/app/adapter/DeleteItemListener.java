/*
 * Handles a click on the delete entry of an item popup. It opens a DeleteItemConfirm built from
 * the host adapter's activity, the delete hint string, the item id, the position and the popup.
 */
package app.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.talvinor.easykeep.R;

public final class DeleteItemListener implements View.OnClickListener {
    public final BuyItemListAdapter host;
    public final String id;
    public final int position;
    public final PopupWindow popup;

    public DeleteItemListener(BuyItemListAdapter host, String id, int position, PopupWindow popup){
        this.host = host;
        this.id = id;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        new DeleteItemConfirm(host, host.activity, host.activity.getString(R.string.delete_kind_item_hint), id, position, popup);
    }
}
