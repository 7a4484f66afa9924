/*
 * Lists spending kinds, each row showing a kind's icon, name and formatted amount in that kind's
 * own colour. Theme colours are read once in the constructor and applied when each holder is
 * created. The per-kind colour is reapplied on every bind, because holders are recycled across
 * kinds. Tapping a row hands its KindAmountDto to a StatisticsKindClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.theme.backup.KindAmountDto;
import app.util.SqlHelper;

import java.util.List;

public class StatisticsKindAdapter extends RecyclerView.Adapter  {
    public Activity activity;

    /**
     * The overall amount as a string; within this adapter it is only parsed during binding.
     */
    public String total;
    public List<KindAmountDto> kinds;
    public String primaryColor;
    public String accentColor;
    public String textColor;

    public StatisticsKindAdapter(Activity activity, String total, List<KindAmountDto> kinds) {
        super();
        this.activity = activity;
        this.total = total;
        this.kinds = kinds;
        // Cached so each holder construction reuses them instead of asking AppHelper again.
        primaryColor = AppHelper.getPrimaryColor(activity);
        accentColor = AppHelper.getAccentColor(activity);
        textColor = AppHelper.getTextColor(activity);
    }

    @Override
    public int getItemCount() {
        return kinds.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatisticsKindAdapter.StatisticsKindViewHolder skvHolder = (StatisticsKindAdapter.StatisticsKindViewHolder) holder;
        KindAmountDto kind = kinds.get(position);

        // Done on each bind, not in the holder, because the colour differs per row. A recycled
        // holder would otherwise keep the previous kind's tint.
        AppHelper.setImageTint(skvHolder.icon, kind.getColor());
        AppHelper.setTextColor(skvHolder.nameView, kind.getColor());
        AppHelper.setBackgroundTint(skvHolder.tag, kind.getColor());

        skvHolder.nameView.setText(kind.getName());
        skvHolder.costView.setText(StatisticsFragment.currentMark + AppHelper.formatMoney(kind.getMoney()));

        // Values are parsed but not used further
        Float.parseFloat(kind.getMoney());
        // Both calls throw NumberFormatException when money or total is not a decimal number, so
        // binding fails for such input.
        Float.parseFloat(total);
        // kind.getIcon() is a string that AppHelper.getDrawableResId resolves to a drawable id for
        // this activity.
        skvHolder.icon.setImageResource(AppHelper.getDrawableResId(activity, kind.getIcon()));

        skvHolder.background.setOnClickListener(new StatisticsKindClickListener(this, kind));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_statistics_kind_detail, parent, false);
        return new StatisticsKindAdapter.StatisticsKindViewHolder(view);
    }

    /**
     * Inner so the constructor can use the outer adapter's cached colours. These settings are the
     * same for every row and are applied once per holder.
     */
    public class StatisticsKindViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout background;
        public FrameLayout tag;
        public FrameLayout line;
        public ImageView icon;
        public ImageView chevron;
        public TextView costView;
        public TextView nameView;

        public StatisticsKindViewHolder (View view) {
            super(view);
            background = view.findViewById(R.id.fl_background);
            tag = view.findViewById(R.id.fl_tag);
            line = view.findViewById(R.id.fl_line);
            icon = view.findViewById(R.id.iv_icon);
            chevron = view.findViewById(R.id.iv_chevron);
            costView = view.findViewById(R.id.tv_cost);
            nameView = view.findViewById(R.id.tv_item);
            ConstraintLayout detailLayout = view.findViewById(R.id.cl_detail);

            // setup
            nameView.setTypeface(null, Typeface.BOLD);
            AppHelper.setBackgroundTint(background, primaryColor);

            AppHelper.setRippleColor(background, accentColor);
            AppHelper.setTextColor(costView, textColor);
            AppHelper.setTextColor(nameView, textColor);
            AppHelper.setImageTint(chevron, accentColor);
            // The chevron and the divider line are both drawn from the accent colour at 0.3 alpha.
            chevron.setAlpha(0.3f);
            SqlHelper.setBackgroundWithAlpha(accentColor, 0.3f, line);

        }
    }
}
