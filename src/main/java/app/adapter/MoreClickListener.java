/*
 * Handles a tap on a buy-item cell, and both branches require the adapter to be an
 * AddDetailAdapter. On the "more" cell it shows a cancelable dialog whose list, laid out as a
 * centered, wrapping flexbox, shows the detail screen's items through AddDetailItemListAdapter. On
 * any other cell it puts the item's name into the detail screen's item field. It then passes that
 * item's id to AddDetailActivity.loadLastMoney.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;
import app.db.task.AddDetailAdapter;
import app.db.task.AddDetailItemListAdapter;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;

public final class MoreClickListener implements View.OnClickListener {
    public final BuyItemAdapter adapter;
    public final int position;

    public MoreClickListener(BuyItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) { // for buy items
        final BuyItemAdapter adapter = this.adapter;
        final int position = this.position;

        // Same more-cell test as BuyItemAdapter: with 8 or more items, position 7 has no item of
        // its own.
        if (position==7 && 7<adapter.items.size()) {

            final AddDetailActivity activity = ((AddDetailAdapter)adapter).detailActivity;
            int type = AddDetailActivity.defaultType;

            // show categoryview
            LayoutInflater inflater = LayoutInflater.from(activity);
            View alertView = inflater.inflate(R.layout.item_alert_item_list, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(alertView);
            builder.setCancelable(true);
            // The dialog is built here and handed to AddDetailItemListAdapter along with the activity's
            // item adapter and item list.
            final AlertDialog dialog = builder.show();

            final TextView textView = (TextView)alertView.findViewById(R.id.tv_title);
            final RecyclerView recyclerView = (RecyclerView)alertView.findViewById(R.id.rv_button);

            // These colors come from fields on the detail activity rather than from AppHelper.
            AppHelper.setBackgroundColor(alertView, activity.backgroundColor);
            AppHelper.setBackgroundColor(textView, activity.accentColor);
            AppHelper.setTextColor(textView, activity.textColor);

            // Row direction with wrapping and centered justification lets entries of different
            // widths flow onto as many lines as they need.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            recyclerView.setLayoutManager(layoutManager);

            AddDetailItemListAdapter itemListAdapter = new AddDetailItemListAdapter(activity, activity, activity.itemAdapter, activity.items, dialog);
            recyclerView.setAdapter(itemListAdapter);

        } else {

            // Here position is a real item index, since the more cell took the other branch and
            // the count never exceeds the list size.
            String id = adapter.items.get(position).getId();
            String name = adapter.items.get(position).getName();

            ((AddDetailAdapter)adapter).detailActivity.itemEdit.setText(name);

            AddDetailActivity.loadLastMoney(((AddDetailAdapter)adapter).detailActivity, id);
        }

    }

}
