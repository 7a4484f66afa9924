/*
 * Handles a long press on a buy-item cell by showing a white drop-down popup anchored to that
 * cell. The popup holds one delete entry tinted with the app's colors. It is skipped for the
 * "more" cell, which has no single item behind it. Tapping the entry hands the adapter, the item's
 * id, its position and the popup to DeleteClickListener.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;

public final class BuyItemLongClickListener implements View.OnLongClickListener {
    public final BuyItemAdapter adapter;
    public final int position;

    public BuyItemLongClickListener(BuyItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        final BuyItemAdapter adapter = this.adapter;
        final int position = this.position;

        // Same more-cell test as BuyItemAdapter: position 7 with eight or more items is the more
        // cell. This keeps items.get(position) limited to real items.
        if ( !(position==7 && 7<adapter.items.size()) ) {

            // The id is read at long-press time, so the delete targets whichever item sat at this
            // position when the popup opened.
            String id = adapter.items.get(position).getId();

            View popupView = adapter.activity.getLayoutInflater().inflate(R.layout.item_popup_item, null);
            // Passing true makes the popup focusable, so it takes input until it closes.
            final PopupWindow popup = new PopupWindow(popupView, ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setElevation(10);

            TextView textView = (TextView) popupView.findViewById(R.id.tv_text);
            ImageView iconView = (ImageView) popupView.findViewById(R.id.iv_icon);
            ConstraintLayout backgroundView = (ConstraintLayout) popupView.findViewById(R.id.cl_background);

            AppHelper.setTextColor(textView, AppHelper.getTitleColor(adapter.activity));
            AppHelper.setIconTint(iconView, AppHelper.getThemeColor(adapter.activity));
            AppHelper.setBackgroundColor(backgroundView, AppHelper.getBackgroundColor(adapter.activity));
            AppHelper.setAccentColor(backgroundView, AppHelper.getAccentColor(adapter.activity));

            textView.setText(adapter.activity.getString(R.string.delete_kind_item));

            // The whole background area, not only the text, is the tap target. The popup is passed
            // on so the delete step has it in hand.
            backgroundView.setOnClickListener(new DeleteClickListener(adapter, id, position, popup));

            popup.showAsDropDown(v);
        }

        // Consumed, so lifting the finger does not also fire the cell's click listener.
        return true;
    }
}
