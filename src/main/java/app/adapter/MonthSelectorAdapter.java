/*
 * Shows one page of a month grid, at most 12 buttons, taken from a shared list of month maps. Row
 * pos on page p reads entry p*12+pos, so row 3 on page 1 reads entry 15. Each entry's "clickAble"
 * and "isClick" flags choose one of three looks: disabled, selected or normal. Only normal buttons
 * get a MonthClickListener, which receives both the list index and the row position.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;

import java.util.List;
import java.util.Map;

public abstract class MonthSelectorAdapter extends RecyclerView.Adapter {

    //parameter
    Activity activity;
    int page;

    List<Map<String, Object>> months;

    public MonthSelectorAdapter(Activity activity, int page, List<Map<String, Object>> months) {
        this.activity = activity;
        this.page = page;
        this.months = months;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        TextView dayText;

        DayViewHolder(View v) {
            super(v);

            dayText = v.findViewById(R.id.tv_button);
            AppHelper.setTextColor(dayText, AppHelper.getHighlightColor(activity));

            // The tint is set to the noColor resource once per holder. Text and background colors
            // are reset on every bind.
            AppHelper.setTintColor(dayText, ContextCompat.getColor(activity, R.color.noColor));
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 25 entries, page 0 gives min(25, 12) = 12 rows and page 2 gives min(25-24,
        // 12) = 1 row.
        return Math.min(months.size() - page * 12, 12);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int pos) {

        DayViewHolder holder =  (DayViewHolder) _holder;

        Map<String, Object> item = months.get(page * 12 + pos);

        //step 1:month
        holder.dayText.setText((String) item.get("mon"));

        //step 2:select click
        if ((Boolean) item.get("clickAble")) {

            //is click?
            if ((Boolean) item.get("isClick")) {

                //forbidden click
                holder.dayText.setOnClickListener(null);

                //highlight button
                AppHelper.setTextColor(holder.dayText, AppHelper.getTextColor(activity));

                // The selected month swaps the two colors of a normal button.
                AppHelper.setBackgroundColor(holder.dayText, AppHelper.getHighlightColor(activity));
            } else {

                //normal button
                AppHelper.setTextColor(holder.dayText, AppHelper.getHighlightColor(activity));

                AppHelper.setBackgroundColor(holder.dayText, AppHelper.getTextColor(activity));

                //set click
                holder.dayText.setOnClickListener(new MonthClickListener(this, page * 12 + pos, pos));
            }
        } else {

            //forbidden click
            holder.dayText.setOnClickListener(null);

            //grey text , not solid
            holder.dayText.setTextColor(AppHelper.withAlpha(
                    Color.parseColor(AppHelper.getAccentColor(activity)), 0.3f));

            AppHelper.setBackgroundColor(holder.dayText, AppHelper.getTextColor(activity));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_selector_button, viewGroup, false);
        return new DayViewHolder(v);
    }
}
