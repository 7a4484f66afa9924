/*
 * Shows kinds given as string maps with name, icon, color and id entries, in the
 * rv_item_kind_setting row layout with its dehaze icon hidden. Each holder reads the title,
 * background and accent colors from AppHelper as it is built. Tapping a row's background hands the
 * row's map to TransferClickListener, which builds a confirmation naming that kind.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;

import java.util.List;
import java.util.Map;

public abstract class KindListAdapter extends RecyclerView.Adapter {
    public List<Map<String, String>> items;
    public Activity activity;

    public class KindViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView, dehazeView;
        public FrameLayout lineView, backgroundView;

        public KindViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            iconView = (ImageView)itemView.findViewById(R.id.iv_icon);
            dehazeView = (ImageView)itemView.findViewById(R.id.iv_dehaze);

            lineView = (FrameLayout) itemView.findViewById(R.id.fl_line);
            backgroundView = (FrameLayout)itemView.findViewById(R.id.fl_background);

            // GONE rather than INVISIBLE, so the icon takes no space in the row.
            dehazeView.setVisibility(View.GONE);

            AppHelper.setTextColor(nameView, AppHelper.getTitleColor(activity));
            // The accent color string is parsed to an int, faded by 0.3 and used for the divider.
            // An unparseable accent string throws here.
            AppHelper.setLineColor(lineView, AppHelper.fadeColor(Color.parseColor(AppHelper.getAccentColor(activity)), 0.3f));
            AppHelper.setBackgroundColor(itemView, AppHelper.getBackgroundColor(activity));
            AppHelper.setBackgroundColor(backgroundView, AppHelper.getBackgroundColor(activity));
            AppHelper.setAccentColor(backgroundView, AppHelper.getAccentColor(activity));
        }
    }

    public KindListAdapter(Activity ct, List<Map<String, String>> items) {
        this.activity = ct;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KindViewHolder viewHolder = (KindViewHolder) holder;
        Map<String, String> item = items.get(position);
        viewHolder.nameView.setText(item.get("name"));
        // The icon entry is a resource name that AppHelper.getDrawableResId turns into a drawable
        // id. The color entry then tints it.
        viewHolder.iconView.setImageResource(AppHelper.getDrawableResId(activity, item.get("icon")));
        AppHelper.setIconTint(viewHolder.iconView, item.get("color"));
        // The listener holds the same map object, so it sees the row's id and name as bound.
        viewHolder.backgroundView.setOnClickListener(new TransferClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_kind_setting, parent, false);
        KindViewHolder viewHolder = new KindViewHolder(v);

        return viewHolder;
    }

}
