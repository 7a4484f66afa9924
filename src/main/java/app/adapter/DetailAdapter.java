/*
 * Base RecyclerView adapter that lists record details. Each row shows a tag and an icon in the
 * kind's color, the item name, and the cost with its currency prefix. Theme colors are read once
 * in the constructor and applied by each holder when it is created, so binding only fills in
 * per-item data. An empty list is shown as a single row holding an empty hint, which is why
 * getItemCount and onBindViewHolder both branch on the list size.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.model.KeepDetailDto;
import app.util.SqlHelper;

import java.util.List;

public abstract class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<KeepDetailDto> items;
    /**
     * These are read from AppHelper here, and each new holder applies whatever values these fields
     * hold at the moment it is created.
     */
    public String backgroundColor, accentColor, textColor;

    public DetailAdapter(Activity activity, List<KeepDetailDto> items) {
        super();
        this.activity = activity;
        this.items = items;
        this.backgroundColor = AppHelper.getBackgroundColor(activity);
        this.accentColor = AppHelper.getAccentColor(activity);
        this.textColor = AppHelper.getTextColor(activity);
    }

    public class DetailHolder extends RecyclerView.ViewHolder {
        public FrameLayout backgroundLayout, tagLayout, lineLayout;
        public ImageView iconView;
        public TextView costView, itemNameView, emptyView;
        public ConstraintLayout detailLayout;

        public DetailHolder(@NonNull View view) {
            super(view);
            backgroundLayout = view.findViewById(R.id.fl_background);
            tagLayout = view.findViewById(R.id.fl_tag);
            lineLayout = view.findViewById(R.id.fl_line);
            iconView = view.findViewById(R.id.iv_icon);
            costView = view.findViewById(R.id.tv_cost);
            itemNameView = view.findViewById(R.id.tv_item);
            emptyView = view.findViewById(R.id.tv_empty);
            detailLayout = view.findViewById(R.id.cl_detail);
            AppHelper.setBackgroundColor(backgroundLayout, backgroundColor);
            AppHelper.setStrokeColor(backgroundLayout, accentColor);
            AppHelper.setTextColor(costView, textColor);
            AppHelper.setTextColor(itemNameView, textColor);
            // The empty hint and the line layout both take the accent color through SqlHelper,
            // with factors 0.5 and 0.3.
            SqlHelper.applyFadedTextColor(accentColor, 0.5f, emptyView);
            SqlHelper.applyFadedBackground(accentColor, 0.3f, lineLayout);
        }
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one row with the empty hint
        if (items.size() == 0) return 1;
        else return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_detail, parent, false);
        return new DetailHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DetailHolder holder = (DetailHolder) viewHolder;
        // Both branches set both visibilities because a recycled holder may come from the other
        // state. In the empty case, position is 0 and is not used.
        if (items.size() == 0) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            // The icon and the tag both take the kind color, and the kind's icon name is turned
            // into a drawable id by AppHelper.getDrawableResId.
            KeepDetailDto item = items.get(position);
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            AppHelper.setBackgroundColor(holder.tagLayout, item.getKindColor());
            holder.iconView.setImageResource(AppHelper.getDrawableResId(activity, item.getKindIcon()));
            AppHelper.setImageTint(holder.iconView, item.getKindColor());
            holder.itemNameView.setText(item.getItemName());
            // The cost text is the currency string followed directly by the formatted amount, with
            // no space between them.
            holder.costView.setText(item.getCurrency() + AppHelper.formatAmount(item.getCost()));
            // DetailClickListener casts this adapter to ScheduleAdapter, so clicks on any other
            // subclass throw ClassCastException.
            holder.backgroundLayout.setOnClickListener(new DetailClickListener(this, item));
        }
    }
}
