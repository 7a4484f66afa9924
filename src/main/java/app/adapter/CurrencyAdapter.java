/*
 * Lists currencies for picking in a RecyclerView. The constructor loads up to three recently used
 * currencies and then every currency, each with its name in Chinese when the device language is
 * Chinese and in English otherwise. It joins both lists into items. Binding shows a section header
 * above the first row of each list, hides the divider under the last row, and attaches a
 * CurrencySelectListener that carries the row's map. Subclasses supply onCurrencySelected. The
 * database is opened and closed inside the constructor, so the data is fixed once the adapter
 * exists.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.database.RecordDatabase;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CurrencyAdapter extends RecyclerView.Adapter{

    public Activity activity;
    public RecordDatabase database;

    /**
     * Rows are maps keyed id, name_short, mark and name. items holds commonlyUsed followed by
     * currencies, so a currency in the recent list appears twice.
     */
    public List<Map<String, String>> commonlyUsed, currencies;

    public List<Map<String, String>> items = new ArrayList<>();

    public abstract void onCurrencySelected(String id, String name, String imgUri);

    public CurrencyAdapter(Activity activity){

        this.activity = activity;

        database = new RecordDatabase(activity);

        //init commonly used items
        List<Map<String, String>> commonlyUsed = new ArrayList<>();
        Cursor resultPattern;

        // Only the language code zh selects Chinese names; every other language binds en as the
        // locate parameter.
        if("zh".equals(Locale.getDefault().getLanguage())){
            // The recent list holds currencies with use_time above zero, highest use_time first,
            // capped at three rows. A currency with no name row for the locale is dropped by the
            // join.
            resultPattern = database.db.rawQuery("SELECT a.id, a.name_short, a.mark, b.name FROM ekcurr a, ekcrnm b\nWHERE a.id = b.curr_id\nAND b.locate = ?\nAND a.use_time > 0\nORDER BY a.use_time DESC\nLIMIT 3",
                    new String[]{"zh"});
        }else {
            resultPattern = database.db.rawQuery("SELECT a.id, a.name_short, a.mark, b.name FROM ekcurr a, ekcrnm b\nWHERE a.id = b.curr_id\nAND b.locate = ?\nAND a.use_time > 0\nORDER BY a.use_time DESC\nLIMIT 3",
                    new String[]{"en"});
        }

        while(resultPattern.moveToNext()){
            Map<String, String> map = new HashMap<>();
            map.put("id", resultPattern.getString(0));
            map.put("name_short", resultPattern.getString(1));
            map.put("mark", resultPattern.getString(2));
            map.put("name", resultPattern.getString(3));

            commonlyUsed.add(map);
        }
        resultPattern.close();
        this.commonlyUsed = commonlyUsed;

        //init all currencies
        List<Map<String, String>> currencies = new ArrayList<>();

        if("zh".equals(Locale.getDefault().getLanguage())){
            // The full list holds every currency that has a name row for the locale, ordered by
            // name_short.
            resultPattern = database.db.rawQuery("SELECT a.id, a.name_short, a.mark, b.name FROM ekcurr a, ekcrnm b\nWHERE a.id = b.curr_id\nAND b.locate = ?\nORDER BY a.name_short",
                    new String[]{"zh"});
        }else {
            resultPattern = database.db.rawQuery("SELECT a.id, a.name_short, a.mark, b.name FROM ekcurr a, ekcrnm b\nWHERE a.id = b.curr_id\nAND b.locate = ?\nORDER BY a.name_short",
                    new String[]{"en"});
        }

        while(resultPattern.moveToNext()){
            Map<String, String> map = new HashMap<>();

            map.put("id", resultPattern.getString(0));
            map.put("name_short", resultPattern.getString(1));
            map.put("mark", resultPattern.getString(2));
            map.put("name", resultPattern.getString(3));

            currencies.add(map);
        }
        resultPattern.close();
        this.currencies = currencies;

        // Both cursors are closed before this, because they read through this connection.
        database.db.close();


        items.addAll(this.commonlyUsed);
        items.addAll(this.currencies);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.rv_item_currency, parent, false);
        return new CurrencyHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CurrencyAdapter.CurrencyHolder numHolder = (CurrencyAdapter.CurrencyHolder) holder;
        Map<String, String> map = items.get(position);
        // Headers depend on the recent list. With three recent rows, position 0 gets the commonly
        // used title, positions 1 and 2 get none, and position 3, the first row of the full list,
        // gets the currency title. With no recent rows, no title is shown anywhere.
        if(commonlyUsed.size() > 0) {
            if (position == 0) {
                numHolder.title.setVisibility(View.VISIBLE);
                numHolder.title.setText(activity.getString(R.string.commonly_used));
            } else if (position == commonlyUsed.size()) {
                numHolder.title.setVisibility(View.VISIBLE);
                numHolder.title.setText(activity.getString(R.string.currency));
            } else {
                numHolder.title.setVisibility(View.GONE);
            }
        }
        else{
            numHolder.title.setVisibility(View.GONE);
        }

        // Only the final row drops its divider line.
        if(position == items.size()-1){
            numHolder.line.setVisibility(View.GONE);
        }else{
            numHolder.line.setVisibility(View.VISIBLE);
        }

        numHolder.name.setText(map.get("name") + " (" + map.get("name_short") + ")");
        numHolder.code.setText(map.get("mark"));
        // A new listener on each bind carries this row's map, so a recycled holder reports the row
        // it currently shows.
        numHolder.container.setOnClickListener(new CurrencySelectListener(this, map));
    }

    /**
     * An inner class, so its constructor can read the adapter's activity for theme colors. Colors
     * are set once per holder, not on each bind: the title at 70% of the icon color, the divider
     * at 30%, and the container filled with the accent color and stroked with the icon color.
     */
    public class CurrencyHolder extends RecyclerView.ViewHolder{
        public TextView title, name, code;
        public FrameLayout line;
        public ConstraintLayout container;
        public CurrencyHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            name = itemView.findViewById(R.id.tv_name);
            code = itemView.findViewById(R.id.tv_currency);
            line = itemView.findViewById(R.id.fl_line);
            container = itemView.findViewById(R.id.cl_currency);

            String fontColor = AppHelper.getIconColor(activity);
            title.setTextColor(AppHelper.withAlpha(Color.parseColor(fontColor), 0.7f));
            AppHelper.applyTextColor(name, AppHelper.getFontColor(activity));
            AppHelper.applyTextColor(code, AppHelper.getFontColor(activity));

            AppHelper.applyFixedColor(line, AppHelper.withAlpha(Color.parseColor(AppHelper.getIconColor(activity)), 0.3f));
            AppHelper.applyBackgroundColor(container, AppHelper.getAccentColor(activity));
            AppHelper.applyStrokeColor(container, AppHelper.getIconColor(activity));
        }
    }
}
