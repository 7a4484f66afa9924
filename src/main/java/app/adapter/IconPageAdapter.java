/*
 * Adapter whose rows are titled icon grids. Each page map supplies a "name" and a TypedArray under
 * "iconArray". Binding builds a four-column vertical grid backed by a new IconGridAdapter, which
 * receives this adapter as its parent. Subclasses supply onIconSelected.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

import java.util.List;
import java.util.Map;

public abstract class IconPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<Map<String, Object>> pages;
    public String colorHex;

    public IconPageAdapter(Activity activity, String colorHex, List<Map<String, Object>> pages) {
        super();
        this.activity = activity;
        this.colorHex = colorHex;
        this.pages = pages;
    }

    public class IconPageHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView iconList;

        public IconPageHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_name);
            iconList = view.findViewById(R.id.rv_icon);
            AppHelper.setTextColor(titleView, AppHelper.getTextColor(activity));
        }
    }

    @Override
    public int getItemCount() { return pages.size(); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_kind_icon_page, parent, false);
        return new IconPageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IconPageHolder holder = (IconPageHolder) viewHolder;
        // The values are cast directly, so "iconArray" must hold a TypedArray and "name" a String,
        // or binding throws ClassCastException.
        Map<String, Object> page = pages.get(position);
        TypedArray iconArray = (TypedArray) page.get("iconArray");
        holder.titleView.setText((String) page.get("name"));
        // A fresh layout manager and grid adapter are made on every bind, so a recycled row drops
        // the grid it showed before. All pages share the same colorHex.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        holder.iconList.setLayoutManager(manager);
        holder.iconList.setAdapter(new IconGridAdapter(this, activity, colorHex, iconArray));
    }

    /**
     * Subclasses decide what happens when an icon is chosen.
     */
    public abstract void onIconSelected(int imageId);
}
