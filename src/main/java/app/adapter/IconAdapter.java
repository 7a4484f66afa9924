/*
 * Base adapter that shows every resource id in a TypedArray as a tappable icon. Each icon is
 * tinted with one color given as a hex string and framed in theme colors. Each bind loads the icon
 * at that index and attaches a SelectClickListener that carries this adapter and the resource id.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;

public abstract class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public String colorHex, backgroundColor, tintColor;
    public TypedArray iconArray;

    public IconAdapter(Activity activity, String colorHex, TypedArray iconArray) {
        super();
        this.activity = activity;
        this.colorHex = colorHex;
        this.iconArray = iconArray;
        this.backgroundColor = AppHelper.getBackgroundColor(activity);
        this.tintColor = AppHelper.getAccentColor(activity);
    }

    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public IconHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            AppHelper.setBackgroundColor(iconView, backgroundColor);
            AppHelper.setStrokeColor(iconView, tintColor);
            // colorHex must be a string that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise creating a holder throws IllegalArgumentException.
            iconView.setColorFilter(Color.parseColor(colorHex));
        }
    }

    /**
     * There is one cell per array entry, so an empty array shows no icons.
     */
    @Override
    public int getItemCount() { return iconArray.length(); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.rv_item_kind_icon, parent, false);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IconHolder holder = (IconHolder) viewHolder;
        // getResourceId returns the fallback -1 when the entry at this index is not a resource
        // reference.
        int iconResource = iconArray.getResourceId(position, -1);
        holder.iconView.setImageResource(iconResource);
        holder.iconView.setOnClickListener(new SelectClickListener(this, iconResource));
    }
}
