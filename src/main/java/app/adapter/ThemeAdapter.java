/*
 * Lists saved themes; each row has a color swatch, a dot, a name, and delete and edit buttons. Row
 * 0 is shown as the default theme: its label comes from a string resource and its delete and edit
 * buttons are hidden. Every row gets three listeners built from its map: DeleteThemeClickListener,
 * EditThemeClickListener and ThemeClickListener. Those listeners and the confirm dialog read the
 * package-private fields activity, navigator and themes.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;
import app.model.theme.DetailNavigator;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;

import java.util.List;
import java.util.Map;

public class ThemeAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * One navigator shared by every row. EditThemeClickListener starts the edit screen through it.
     */
    DetailNavigator navigator;

    /**
     * Each map is read by the keys color, name, used and id. DeleteThemeConfirm removes entries
     * from this list by index.
     */
    List<Map<String, String>> themes;

    //ui relate
    private String accentColor;
    private String backgroundColor;
    private String textColor;

    public ThemeAdapter(Activity activity, List<Map<String, String>> themes) {
        this.activity = activity;
        this.themes = themes;

        // Colors are read once here. Holders created later use these cached values and do not read
        // AppHelper again.
        this.backgroundColor = AppHelper.getBackgroundColor(activity);
        this.textColor = AppHelper.getFontColor(activity);
        this.accentColor = AppHelper.getAccentColor(activity);

        this.navigator = new DetailNavigator(activity);

    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView chevronIcon;

        FrameLayout backgroundView;
        FrameLayout colorView;
        FrameLayout lineView;
        FrameLayout roundView01;
        FrameLayout roundView02;
        FrameLayout deleteArea;
        FrameLayout editArea;

        FrameLayout dotView;

        RelativeLayout deleteButton;
        RelativeLayout editButton;

        ThemeViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.tv_name);
            chevronIcon = v.findViewById(R.id.iv_chevronRight);

            backgroundView = v.findViewById(R.id.fl_background);
            colorView = v.findViewById(R.id.fl_color);

            lineView = v.findViewById(R.id.fl_line);
            roundView01 = v.findViewById(R.id.fl_round01);
            roundView02 = v.findViewById(R.id.fl_round02);
            deleteArea = v.findViewById(R.id.fl_click01);
            editArea = v.findViewById(R.id.fl_click02);

            dotView = v.findViewById(R.id.fl_dot);

            deleteButton = v.findViewById(R.id.rl_delete);
            editButton = v.findViewById(R.id.rl_edit);

            // This styling is the same for every row. onBindViewHolder sets only the per-theme
            // swatch color, the label, button visibility and the dot.
            AppHelper.setTextColor(titleText, textColor);
            chevronIcon.setColorFilter(Color.parseColor(accentColor));

            AppHelper.setBackgroundColor(backgroundView, backgroundColor);
            AppHelper.setBorderColor(backgroundView, accentColor);

            SqlHelper.applyLineStyle(accentColor, 0.3f, lineView);

            AppHelper.setBackgroundColor(roundView01, textColor);
            AppHelper.setBackgroundColor(roundView02, textColor);

        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int pos) {

        ThemeAdapter.ThemeViewHolder holder = (ThemeAdapter.ThemeViewHolder) _holder;

        Map<String, String> item = themes.get(pos);

        //step 1: color 1
        AppHelper.setBackgroundColor(holder.colorView, item.get("color"));
        AppHelper.setBackgroundColor(holder.dotView, item.get("color"));

        //step 2: txt
        if (pos == 0) {
            holder.titleText.setText(R.string.default_theme);
        } else {
            holder.titleText.setText(item.get("name"));
        }

        //step 3: delete button
        if (pos == 0) {
            // GONE takes the buttons out of the layout, so row 0 keeps no space for them.
            holder.deleteButton.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
        }

        //step 4: dot
        switch (item.get("used")) {
            case "0":
                holder.dotView.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.dotView.setVisibility(View.VISIBLE);
                break;
        }

        //event deleteArea
        holder.deleteArea.setOnClickListener(new DeleteThemeClickListener(this, item, pos));

        //event editArea
        holder.editArea.setOnClickListener(new EditThemeClickListener(this, item));

        holder.backgroundView.setOnClickListener(new ThemeClickListener(this, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_theme, viewGroup, false);
        return new ThemeAdapter.ThemeViewHolder(v);
    }
}
