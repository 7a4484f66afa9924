/*
 * Binds each kind map to one draggable row: the "name" text, an icon looked up from the "icon"
 * string and tinted with the "color" hex, then the theme's text and background colours applied to
 * the name, the drag handle, the divider and the row. The activity is the context for both the
 * drawable lookup and the theme colours, and each bind gives the row's background view a fresh
 * click listener that carries this adapter and that row's map.
 */
package com.talvinor.easykeep.adapter.recyclerview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinor.easykeep.R;

import app.adapter.EditKindClickListener;
import app.connect.AppHelper;

import java.util.List;
import java.util.Map;

/**
 * The kind-settings list: one row of rv_item_kind_setting per kind map ("name", "icon", "color", ...), dragged into
 * a new order by its handle iv_dehaze; a tap on a row opens the kind for editing.
 */
public class KindSettingAdapter extends BaseItemDraggableAdapter<Map<String, Object>, BaseViewHolder> {
    /**
     * Context for every AppHelper call in convert, both the icon lookup and the theme colour
     * reads.
     */
    public Activity activity;

    public KindSettingAdapter(Activity activity, List<Map<String, Object>> kinds) {
        super(R.layout.rv_item_kind_setting, kinds);
        this.activity = activity;
    }

    /**
     * Called by the base adapter each time a row is bound; every view property is set on each
     * call, so a row reused for another kind keeps nothing from the last one.
     */
    @Override
    protected void convert(BaseViewHolder holder, Map<String, Object> item) {
        TextView nameView = holder.getView(R.id.tv_name);
        ImageView iconView = holder.getView(R.id.iv_icon);
        ImageView dehazeView = holder.getView(R.id.iv_dehaze);
        View lineView = holder.getView(R.id.fl_line);
        View backgroundView = holder.getView(R.id.fl_background);

        nameView.setText((String) item.get("name"));
        iconView.setImageResource(AppHelper.getDrawableResId(activity, (String) item.get("icon")));
        AppHelper.setColorFilterFromHex(iconView, (String) item.get("color"));
        dehazeView.setVisibility(View.VISIBLE);

        String textColor = AppHelper.getTextColor(activity);
        AppHelper.setTextColorFromHex(nameView, textColor);
        AppHelper.setColorFilterFromHex(dehazeView, textColor);
        // The divider is the text colour with its alpha scaled by 0.3, so it stays lighter than
        // the name drawn in the same colour.
        lineView.setBackgroundColor(AppHelper.scaleColorAlpha(Color.parseColor(textColor), 0.3f));
        holder.itemView.setBackgroundColor(Color.parseColor(AppHelper.getBgColor(activity)));
        // The background colour is set on the whole row and again as the tint of the inner view
        // that takes the taps.
        AppHelper.setTintColorFromHex(backgroundView, AppHelper.getBgColor(activity));

        // A new listener is made on each bind so that it always holds the map now shown in this
        // row.
        backgroundView.setOnClickListener(new EditKindClickListener(this, item));
    }
}
