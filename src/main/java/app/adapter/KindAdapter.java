/*
 * Base adapter for one page of a paged grid of record kinds. The page index, fixed at
 * construction, selects a window of up to eight entries from the shared kinds list, and the slot
 * just after the last kind holds an "add kind" entry. Each row shows the kind's icon tinted in its
 * color. The kind's name is highlighted with the selected colors when its click flag is set.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.model.KeepKindDto;

import java.util.List;

public abstract class KindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<KeepKindDto> kinds;
    /**
     * Zero-based page index: row i on this page shows kinds.get(page * 8 + i).
     */
    public int page;

    public KindAdapter(Activity activity, int page, List<KeepKindDto> kinds) {
        super();
        this.activity = activity;
        this.page = page;
        this.kinds = kinds;
    }

    public class KindHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout backgroundLayout;

        public KindHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            iconView = view.findViewById(R.id.iv_icon);
            backgroundLayout = view.findViewById(R.id.ll_background);
            AppHelper.setTextColor(nameView, AppHelper.getTextColor(activity));
            AppHelper.setBackgroundColor(backgroundLayout, AppHelper.getBackgroundColor(activity));
        }
    }

    @Override
    public int getItemCount() {
        // eight kinds per page, plus the trailing "add kind" entry
        return Math.min(kinds.size() + 1 - page * 8, 8);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_kind, parent, false);
        return new KindHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        KindHolder holder = (KindHolder) viewHolder;
        // pos is the index into the whole kinds list, and it equals kinds.size() only for the add
        // entry.
        int pos = page * 8 + position;
        if (kinds.size() == pos) {
            holder.nameView.setText(activity.getString(R.string.add_kind));
            holder.iconView.setImageResource(R.drawable.ic_add_round);
            holder.iconView.setColorFilter(Color.parseColor(AppHelper.getAccentColor(activity)));
            holder.iconView.setAlpha(0.5f);
            // A recycled holder may still carry a selected kind's colors.
            AppHelper.setTextColor(holder.nameView, AppHelper.getTextColor(activity));
            AppHelper.setBackgroundColorInt(holder.nameView, ContextCompat.getColor(activity, R.color.noColor));
        } else {
            KeepKindDto kind = kinds.get(pos);
            holder.nameView.setText(kind.getName());
            holder.iconView.setImageResource(AppHelper.getDrawableResId(activity, kind.getIcon()));
            AppHelper.setImageTint(holder.iconView, kind.getColor());
            // Alpha is reset to full because a recycled holder may have shown the half-transparent
            // add entry.
            holder.iconView.setAlpha(1.0f);
            if (kind.getIsClick()) {
                AppHelper.setTextColor(holder.nameView, AppHelper.getSelectedTextColor(activity));
                AppHelper.setBackgroundColor(holder.nameView, AppHelper.getSelectedBackgroundColor(activity));
            } else {
                AppHelper.setTextColor(holder.nameView, AppHelper.getTextColor(activity));
                AppHelper.setBackgroundColorInt(holder.nameView, ContextCompat.getColor(activity, R.color.noColor));
            }
        }
        // The listener gets the list-wide index rather than the position within the page, along
        // with the holder.
        holder.itemView.setOnClickListener(new KindItemClickListener(this, pos, holder));

    }
}
