/*
 * Lists named color settings, one row per entry of the setting_color string array. Each row has a
 * swatch tinted from the matching entry of the colors list. Colors for the text, swatch, chevron,
 * frame and divider are read once in the constructor and applied in each new holder. A tap on a
 * row goes through ColorItemClickListener to ColorPickerCallback, which writes the chosen color
 * into the owning activity's themeColors and refreshes the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SqlHelper;
import app.connect.AppHelper;

import com.talvinor.easykeep.R;

import java.util.List;

public abstract class ColorListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public String[] colorNames;
    public List<String> colors;

    /**
     * textColor receives AppHelper.getBackgroundColor and colors the swatch frame. titleColor
     * colors both the row text and the swatch background.
     */
    public String textColor, titleColor, accentColor;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView chevronView;
        public ImageView colorView;
        public FrameLayout colorFrame;
        public FrameLayout lineView;

        public ColorViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView)itemView.findViewById(R.id.tv_color);

            chevronView = (ImageView)itemView.findViewById(R.id.iv_chevronRight);
            colorView = (ImageView)itemView.findViewById(R.id.iv_color);
            colorFrame = (FrameLayout)itemView.findViewById(R.id.fl_color);
            lineView = (FrameLayout)itemView.findViewById(R.id.fl_line);

            AppHelper.setTextColor(nameView, titleColor);
            AppHelper.setBackgroundColor(colorView, titleColor);
            AppHelper.setIconTint(chevronView, accentColor);
            chevronView.setAlpha(0.5f);
            AppHelper.setBackgroundColor(colorFrame, textColor);
            AppHelper.setAccentColor(colorFrame, accentColor);
            // The divider uses the accent color faded by 0.3.
            SqlHelper.setFadedBackground(accentColor, 0.3f, lineView);
        }
    }

    public ColorListAdapter(Activity ct, List<String> colors) {
        this.activity = ct;
        this.colors = colors;
        this.colorNames = activity.getResources().getStringArray(R.array.setting_color);

        AppHelper.getThemeColor(ct);
        this.textColor = AppHelper.getBackgroundColor(ct);
        AppHelper.getTextColor(ct);
        this.titleColor = AppHelper.getTitleColor(ct);
        this.accentColor = AppHelper.getAccentColor(ct);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the string array, not from colors. colors must hold at least as
        // many entries as there are names, or binding throws IndexOutOfBoundsException.
        return colorNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        viewHolder.nameView.setText(colorNames[position]);
        // The same color string is parsed again by ColorItemClickListener when the row is tapped.
        AppHelper.setIconTint(viewHolder.colorView, colors.get(position));

        viewHolder.itemView.setOnClickListener(new ColorItemClickListener(this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(v);

        return viewHolder;
    }

}
