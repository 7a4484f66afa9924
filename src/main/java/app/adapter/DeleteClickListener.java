package app.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.talvinor.easykeep.R;

/**
 * Confirms deleting a buy item from the long-press popup. The id and position were captured when
 * the popup opened.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;
    public final String kindId;
    public final int position;
    public final PopupWindow popup;

    public DeleteClickListener(BuyItemAdapter adapter, String kindId, int position, PopupWindow popup) {
        this.adapter = adapter;
        this.kindId = kindId;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        final BuyItemAdapter adapter = this.adapter;
        final String kindId = this.kindId;
        final int position = this.position;
        final PopupWindow popup = this.popup;

        // The task object is not kept. The constructor is called only for its effects, and it gets
        // the popup and position.
        new DeleteBuyItemConfirm(adapter, adapter.activity, adapter.activity.getString(R.string.delete_kind_item_hint), kindId, position, popup);
    }

}
