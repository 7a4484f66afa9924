/*
 * Builds the settings menu, one row per entry of the setting string array, with the icon at the
 * same index of the setting_icon typed array. Row colors are read from AppHelper once in the
 * constructor and applied in each new holder. Each row's container gets a SettingClickListener
 * with its position. That listener uses the DetailNavigator held here to open the matching screen.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SqlHelper;
import app.connect.AppHelper;
import app.model.theme.DetailNavigator;

import com.talvinor.easykeep.R;

public class SettingAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public String[] names;
    public TypedArray icons;
    /**
     * textColor holds the theme color and tints each icon. titleColor colors the label,
     * backgroundColor the row, and accentColor the row accent and the faded divider.
     */
    public String textColor, titleColor, backgroundColor, accentColor;

    public DetailNavigator prefs;

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ConstraintLayout containerView;
        public FrameLayout lineView;

        public SettingViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_setting);
            iconView = (ImageView)itemView.findViewById(R.id.iv_setting);
            containerView = (ConstraintLayout)itemView.findViewById(R.id.cl_setting);
            lineView = (FrameLayout)itemView.findViewById(R.id.fl_setting);

            AppHelper.setTextColor(nameView, titleColor);
            AppHelper.setIconTint(iconView, textColor);
            AppHelper.setBackgroundColor(containerView, backgroundColor);
            AppHelper.setAccentColor(containerView, accentColor);
            SqlHelper.setFadedBackground(accentColor, 0.3f, lineView);
        }
    }

    public SettingAdapter(Activity ct) {
        this.activity = ct;
        this.names = activity.getResources().getStringArray(R.array.setting);
        // The icon array is indexed by the same position as names, so it needs at least as many
        // entries.
        icons = activity.getResources().obtainTypedArray(R.array.setting_icon);

        this.textColor = AppHelper.getThemeColor(ct);
        this.backgroundColor = AppHelper.getBackgroundColor(ct);
        this.titleColor = AppHelper.getTitleColor(ct);
        this.accentColor = AppHelper.getAccentColor(ct);

        // Created once per adapter and shared by every row's listener.
        prefs = new DetailNavigator(activity);
    }

    @Override
    public int getItemCount() {
        // The row count, and so the positions SettingClickListener can receive, comes from the
        // length of the names array.
        return names.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SettingViewHolder viewHolder = (SettingViewHolder) holder;

        viewHolder.nameView.setText(names[position]);
        // getResourceId returns -1 when the entry is missing or is not a resource.
        viewHolder.iconView.setImageResource(icons.getResourceId(position, -1));
        viewHolder.containerView.setOnClickListener(new SettingClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_setting, parent, false);
        SettingAdapter.SettingViewHolder viewHolder = new SettingAdapter.SettingViewHolder(v);

        return viewHolder;
    }

}
