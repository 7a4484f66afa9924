/*
 * Handles a tap on the delete entry of a buy item's popup. It opens DeleteBuyItemConfirm with the
 * delete hint text, the item's id and position, and the popup, all captured when the popup was
 * built.
 */
package app.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.talvinor.easykeep.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;
    public final String itemId;
    public final int position;
    public final PopupWindow popup;

    public DeleteClickListener(BuyItemAdapter adapter, String itemId, int position, PopupWindow popup) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        final BuyItemAdapter adapter = this.adapter;
        final String itemId = this.itemId;
        final int position = this.position;
        final PopupWindow popup = this.popup;

        // The new confirm object is not stored; constructing it is the whole action.
        new DeleteBuyItemConfirm(adapter, adapter.activity, adapter.activity.getString(R.string.delete_kind_item_hint), itemId, position, popup);
    }

}
