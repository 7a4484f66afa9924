/*
 * Shows a caller-owned list of year buttons, each a map with a year string and an isClick flag.
 * The adapter keeps the caller's list reference, so the caller's changes appear once RecyclerView
 * is notified. Unselected buttons get a YearClickListener that holds the adapter, the position and
 * the map.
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

import java.util.List;
import java.util.Map;

public abstract class SelectorAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<Map<String, Object>> items;

    public SelectorAdapter(Activity activity, List<Map<String, Object>> items){
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.rv_item_selector_button, parent, false);
        return new ButtonHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonHolder buttonHolder = (ButtonHolder) holder;

        Map map = items.get(position);
        String year = (String) map.get("year");
        // The boolean cast unboxes, so a map without isClick throws NullPointerException at bind.
        boolean isClick = (boolean) map.get("isClick");

        buttonHolder.button.setText(year);

        // Selected and unselected buttons swap the header and background colors between text and
        // fill. The selected one drops its listener, so a recycled view cannot keep an old one.
        if(isClick){
            buttonHolder.button.setOnClickListener(null);
            AppHelper.applyTextColor(buttonHolder.button, AppHelper.getHeaderColor(activity));
            AppHelper.applyBackgroundColor(buttonHolder.button, AppHelper.getBackgroundColor(activity));
        }else{
            AppHelper.applyTextColor(buttonHolder.button, AppHelper.getBackgroundColor(activity));
            AppHelper.applyBackgroundColor(buttonHolder.button, AppHelper.getHeaderColor(activity));
            buttonHolder.button.setOnClickListener(new YearClickListener(this, position, map));
        }

    }

    /**
     * Bind overwrites the text color set here on every button.
     */
    public class ButtonHolder extends RecyclerView.ViewHolder{
        public TextView button;

        public ButtonHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.tv_button);
            AppHelper.applyTextColor(button, AppHelper.getBackgroundColor(activity));
            AppHelper.applyFixedColor(button, ContextCompat.getColor(activity, R.color.noColor));
        }
    }

}
