/*
 * Handles a long press on a row of BuyItemListAdapter. It opens a small popup under the pressed
 * view that offers to delete that row's item, themed from stored colors. Tapping the popup's
 * background hands the item id, the position and the popup itself to a DeleteItemListener.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BuyItemListAdapter host;
    public final int position;

    public ItemLongClickListener(BuyItemListAdapter host, int position){
        this.host = host;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {

        BuyItemListAdapter host = this.host;
        int position = this.position;

        // position is fixed when the listener is built, so the id is read from whatever host.items
        // holds at that index at press time.
        String id = host.items.get(position).getId();

        View popupView = host.activity.getLayoutInflater().inflate(R.layout.item_popup_item, null);

        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is shown.
        PopupWindow mPopupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
        );

        // The popup window keeps a white background and elevation whatever theme colors the inner
        // layout gets.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setElevation(10);

        TextView tv_text = popupView.findViewById(R.id.tv_text);
        ImageView iv_icon = popupView.findViewById(R.id.iv_icon);
        ConstraintLayout cl_background = popupView.findViewById(R.id.cl_background);

        AppHelper.applyTextColor(tv_text, AppHelper.getFontColor(host.activity));
        AppHelper.applyImageTint(iv_icon, AppHelper.getHeaderColor(host.activity));
        AppHelper.applyBackgroundColor(cl_background, AppHelper.getAccentColor(host.activity));
        AppHelper.applyStrokeColor(cl_background, AppHelper.getIconColor(host.activity));

        tv_text.setText(host.activity.getString(R.string.delete_kind_item));

        cl_background.setOnClickListener(new DeleteItemListener(host, id, position, mPopupWindow));
        mPopupWindow.showAsDropDown(v);

        // Consumed, so lifting the finger does not also fire the click that picks the item and
        // closes the dialog under the delete question.
        return true;
    }
}
