/*
 * Renders a string spinner with item_spinner_date for both the closed view and the drop-down rows.
 * Text takes the theme text color and the background is tinted with the label color, both looked
 * up through AppHelper. Both view methods ignore convertView and inflate a fresh row on every
 * call, so these color lookups run once per row shown.
 */
package app.ui.spinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.connect.AppHelper;

import com.talvinor.easykeep.R;

import java.util.List;

public class DateSpinnerAdapter extends ArrayAdapter<String> {
    public LayoutInflater inflater;
    public List<String> items;
    public Activity activity;

    /**
     * The resource id goes only to the superclass, because both view methods inflate
     * item_spinner_date whatever id is passed.
     */
    public DateSpinnerAdapter(Activity context, int resource, List<String> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = context;
        // items refers to the same list given to the superclass and is read by position when rows
        // are drawn.
        items = objects;
    }


    @Override
    public View getDropDownView(int position,
                                View convertView, ViewGroup parent) {
        // A new row is inflated for every drop-down entry, and convertView is never reused.
        View view = inflater.inflate(R.layout.item_spinner_date, parent, false);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        AppHelper.setTextColor(text, AppHelper.getTextColor(activity));
        AppHelper.setBackgroundTint(text,AppHelper.getLabelColor(activity));
        text.setText(items.get(position));
        return view;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is the same construction as the drop-down row, so the closed spinner looks
        // identical to its entries.
        View view = inflater.inflate(R.layout.item_spinner_date, parent, false);

        TextView text = (TextView) view.findViewById(R.id.tv_text);
        AppHelper.setTextColor(text, AppHelper.getTextColor(activity));
        AppHelper.setBackgroundTint(text,AppHelper.getLabelColor(activity));
        text.setText(items.get(position));
        return view;
    }


}
