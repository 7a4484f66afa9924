/*
 * Binds a list of KeepKindItemDto rows to a RecyclerView, one name per row, and inflates
 * rv_item_buy_item for each holder. Theme colors are read from AppHelper once in the constructor
 * and applied to each new holder. DeleteItemConfirm reads the items list and the listAdapter field
 * directly: it removes a row by position and then refreshes both adapters.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;
import app.model.KeepKindItemDto;

import com.talvinor.easykeep.R;

import java.util.List;

/**
 * Shows item names. A tap goes to ItemNameClickListener and a long press to ItemLongClickListener,
 * and both get this adapter and the row position.
 */
public abstract class BuyItemListAdapter extends RecyclerView.Adapter {

    //parameter
    Activity activity;
    /**
     * A second adapter that DeleteItemConfirm also notifies after an item is deleted, so both
     * lists stay in step.
     */
    BuyItemAdapter listAdapter;

    //item
    public List<KeepKindItemDto> items;

    //ui relate
    private String textColor;
    private String accentColor;
    private String borderColor;


    public BuyItemListAdapter(Activity activity, BuyItemAdapter listAdapter, List<KeepKindItemDto> items) {
        this.activity = activity;
        this.listAdapter = listAdapter;
        this.items = items;

        this.textColor = AppHelper.getTextColor(activity);
        this.accentColor = AppHelper.getHighlightColor(activity);
        this.borderColor = AppHelper.getAccentColor(activity);
    }
    
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ItemViewHolder(View v) {
            super(v);

            // Colors are set only once per holder: the highlight color goes to the text and the
            // text color to the background. Binding changes only the label and the listeners.
            nameText = v.findViewById(R.id.tv_itemName);

            AppHelper.setTextColor(nameText, accentColor);
            AppHelper.setBackgroundColor(nameText, textColor);
            AppHelper.setBorderColor(nameText, borderColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int pos) {

        BuyItemListAdapter.ItemViewHolder holder =  (BuyItemListAdapter.ItemViewHolder) _holder;

        KeepKindItemDto item = items.get(pos);

        //step 1:kind name
        holder.nameText.setText(item.getName());

        //step2: click
        holder.nameText.setOnClickListener(new ItemNameClickListener(this, pos));

        //step3: delete item
        holder.nameText.setOnLongClickListener(new ItemLongClickListener(this, pos));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_buy_item, viewGroup, false);
        return new BuyItemListAdapter.ItemViewHolder(v);
    }
}
