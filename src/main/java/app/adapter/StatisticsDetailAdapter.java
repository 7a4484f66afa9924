/*
 * Shows history records as a list grouped under title headers. One kind colour, passed by the
 * caller, tints each row's header background, total text and dot. Other colours come from the
 * activity's theme through AppHelper. Binding decides per row whether to show the header by
 * comparing its title with the row before. Each row hands its record to a
 * StatisticsDetailClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.model.HistRecordDTO;

import java.util.List;

public class StatisticsDetailAdapter extends RecyclerView.Adapter  {
    /**
     * Used for inflation and theme colours, and read by StatisticsDetailClickListener to start the
     * next screen.
     */
    public Activity activity;

    public String kindColor;
    public List<HistRecordDTO> items;

    public StatisticsDetailAdapter(Activity activity, String kindColor, List<HistRecordDTO> detailData) {
        super();
        this.activity = activity;
        this.kindColor = kindColor;
        // The list is stored by reference, and the adapter reads it on every count and bind.
        items = detailData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatisticsDetailAdapter.StatisticsDetailViewHolder sdvHolder = (StatisticsDetailAdapter.StatisticsDetailViewHolder) holder;
        HistRecordDTO item = items.get(position);
        // A header shows only at the start of a run of equal titles, so equal titles must sit next
        // to each other. Example: titles A, A, B give headers at positions 0 and 2 and none at 1.
        // Titles A, B, A would show header A twice.
        if (position == 0 || !item.getTitle().equals(items.get(position - 1).getTitle())) {
            sdvHolder.titleView.setVisibility(View.VISIBLE);
            sdvHolder.totalView.setVisibility(View.VISIBLE);
        } else {
            sdvHolder.titleView.setVisibility(View.GONE);
            sdvHolder.totalView.setVisibility(View.GONE);
        }
        // Text is set even when the header is hidden, so a recycled holder never keeps an earlier
        // row's header text.
        sdvHolder.titleView.setText(item.getTitle());
        sdvHolder.totalView.setText(item.getTotalCost());
        // When the record's isDate flag is set, the name is shown. Otherwise the date is shown,
        // rewritten from yyyyMMdd to yyyy/MM/dd by adding slashes after the year and month.
        if (item.getIsDate()) {
            sdvHolder.nameView.setText(item.getName());
        } else {
            sdvHolder.nameView.setText(AppHelper.formatDate(item.getDate(), "yyyyMMdd", "yyyy/MM/dd"));
        }
        // The currency mark is read from StatisticsFragment's static field at bind time, so a
        // change to it shows once rows are rebound.
        sdvHolder.moneyView.setText(StatisticsFragment.currentMark + AppHelper.formatMoney(item.getCost()));

        sdvHolder.itemLayout.setOnClickListener(new StatisticsDetailClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_statistics_detail, parent, false);
        return new StatisticsDetailAdapter.StatisticsDetailViewHolder(view);
    }

    public class StatisticsDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView totalView;
        public TextView nameView;
        public TextView moneyView;
        public ImageView dotView;
        public LinearLayout itemLayout;

        public StatisticsDetailViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            totalView = view.findViewById(R.id.tv_total);
            nameView = view.findViewById(R.id.tv_name);
            moneyView = view.findViewById(R.id.tv_money);
            dotView = view.findViewById(R.id.iv_dot);
            itemLayout = view.findViewById(R.id.ll_item);

            AppHelper.setTextColor(titleView, AppHelper.getPrimaryColor(activity));
            // The kind colour tints the total text, the header background and the dot.
            AppHelper.setTextColor(totalView, kindColor);
            AppHelper.setTextColor(nameView, AppHelper.getTextColor(activity));
            AppHelper.setTextColor(moneyView, AppHelper.getTextColor(activity));

            AppHelper.setBackgroundTint(titleView, kindColor);
            AppHelper.setBackgroundTint(itemLayout, AppHelper.getPrimaryColor(activity));
            AppHelper.setImageTint(dotView, kindColor);
            AppHelper.setRippleColor(itemLayout, AppHelper.getAccentColor(activity));
        }
    }
}
