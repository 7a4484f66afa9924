/*
 * Shows the date range types from a string array resource as a row of tabs, with the first one
 * selected at start. Each item is a map that holds the label and an isClick flag. Binding styles
 * the selected tab and gives it no click handler. Every other tab gets a RangeTabClickListener for
 * its position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DateRangeAdapter extends RecyclerView.Adapter {
    public Activity activity;

    public List<Map<String, Object>> items = new ArrayList<>();

    public DateRangeAdapter(Activity activity){
        //init items
        this.activity = activity;

        String[] stringArray = activity.getResources().getStringArray(R.array.date_range_type);

        for(int i=0; i<stringArray.length; i++){

            Map<String, Object> map = new HashMap<>();

            // Only index 0 starts selected; an empty array gives no items.
            map.put("isClick", i == 0);
            map.put("name", stringArray[i]);

            items.add(map);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.rv_item_date_choose_type, parent, false);
        return new DateRangeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateRangeHolder buttonHolder = (DateRangeHolder) holder;

        Map<String, Object> map = items.get(position);
        String name = (String) map.get("name");
        // The cast unboxes, so every map must carry a non-null isClick.
        boolean isClick = (Boolean)map.get("isClick");

        buttonHolder.label.setText(name);

        // The selected tab shows header-colored text on the background color. It also clears any
        // listener left over from an earlier bind of the recycled view. Unselected tabs switch the
        // text to the background color over the noColor color.
        if(isClick){
            buttonHolder.itemView.setOnClickListener(null);
            AppHelper.applyTextColor(buttonHolder.label, AppHelper.getHeaderColor(activity));
            AppHelper.applyBackgroundColor(buttonHolder.label, AppHelper.getBackgroundColor(activity));
        }else{
            AppHelper.applyTextColor(buttonHolder.label, AppHelper.getBackgroundColor(activity));
            AppHelper.applyFixedColor(buttonHolder.label, ContextCompat.getColor(activity, R.color.noColor));
            buttonHolder.itemView.setOnClickListener(new RangeTabClickListener(this, position));
        }

    }

    public static class DateRangeHolder extends RecyclerView.ViewHolder{
        public TextView label;

        public DateRangeHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_button);
            label.setSingleLine();
        }
    }
}
