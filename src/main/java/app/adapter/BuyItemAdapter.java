/*
 * Shows up to eight buy-item names as tappable cells from rv_item_buy_item, colored with the
 * theme, text and accent colors read once in the constructor. When the list holds more than seven
 * items, the eighth cell shows the "more" label in place of an item. Each bound cell gets a
 * MoreClickListener for taps and a BuyItemLongClickListener for long presses. Both listeners hold
 * this adapter and the cell position, so they read the same items list the adapter shows.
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

public abstract class BuyItemAdapter extends RecyclerView.Adapter {
    public List<KeepKindItemDto> items;
    public Activity activity;
    /**
     * These are set once in the constructor and read by each holder when it is created. A later
     * color change only shows in a new adapter.
     */
    public String textColor, themeColor, backgroundColor;

    public BuyItemAdapter(Activity ct, List<KeepKindItemDto> items) {
        this.activity = ct;
        this.items = items;

        themeColor = AppHelper.getThemeColor(ct);
        textColor = AppHelper.getTextColor(ct);
        backgroundColor = AppHelper.getAccentColor(ct);
    }

    public class BuyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public BuyItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_itemName);

            AppHelper.setTextColor(nameView, textColor);
            AppHelper.setBackgroundColor(nameView, themeColor);
            AppHelper.setAccentColor(nameView, backgroundColor);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at eight cells. For example, 5 items give 5 cells and 12 items give 8.
        if (items.size()>7) {
            return 8;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BuyItemViewHolder viewHolder = (BuyItemViewHolder) holder;

        // This is the same test the cap and both listeners use. With 8 or more items, position 7
        // shows the more label, and items at index 7 and beyond are reached only through it. An
        // 8-item list therefore shows its last item only behind the more cell.
        if (position==7 && 7<items.size()) {
            viewHolder.nameView.setText(R.string.more_);
        } else {
            KeepKindItemDto item = items.get(position);
            String name = item.getName();
            viewHolder.nameView.setText(name);
        }
        viewHolder.nameView.setOnClickListener(new MoreClickListener(this, position));
        viewHolder.nameView.setOnLongClickListener(new BuyItemLongClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_buy_item, parent, false);
        BuyItemViewHolder viewHolder = new BuyItemViewHolder(v);

        return viewHolder;
    }
}
