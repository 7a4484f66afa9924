/*
 * Click handler for the tabs of the date range chooser. A tap marks only the tapped tab as
 * selected and clears the activity's start and end dates. Then, depending on the tab position, it
 * sets the range type, fills the matching panel and shows it while hiding the other two. Finally
 * it redraws the tab adapter. The adapter must be a DateRangeListAdapter, whose activity holds the
 * shared range state, the database helper and the three panels. The month tab turns the recorded
 * dates into month periods that follow a stored first day of the month.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.ChooseDateRangeActivity;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.db.task.ChooseDateRangeListAdapter;
import app.db.task.DateRangeFragmentAdapter;
import app.db.task.DateRangeListAdapter;
import app.model2.DateRangeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class RangeTabClickListener
implements View.OnClickListener {
    public final DateRangeAdapter adapter;
    public final int holderPosition;

    public RangeTabClickListener(DateRangeAdapter dateRangeAdapter, int holderPosition) {
        this.adapter = dateRangeAdapter;
        this.holderPosition = holderPosition;
    }

    @Override
    public final void onClick(View view) {
        DateRangeAdapter dateRangeAdapter = this.adapter;
        int position = this.holderPosition;
        // Clearing every flag first keeps exactly one tab selected. holderPosition must be a valid
        // index into items.
        for (int i = 0; i < dateRangeAdapter.items.size(); i++) {
            dateRangeAdapter.items.get(i).put("isClick", Boolean.FALSE);
        }
        dateRangeAdapter.items.get(position).put("isClick", Boolean.TRUE);
        DateRangeListAdapter listAdapter = (DateRangeListAdapter) dateRangeAdapter;
        ChooseDateRangeActivity activity = listAdapter.activity;
        // The dates are cleared before the branching, so a position outside 0 to 3 leaves them
        // empty and only changes the selection.
        activity.startDate = "";
        activity.endDate = "";
        // tabs: 0 all, 1 by month, 2 by year, 3 custom
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        activity.selectedRangeType = DateRangeType.CUSTOM;
                        // The current year is cut from AppHelper's yyyyMMddHHmmss timestamp. For
                        // example, 20240315093000 gives 20240101 to 20241231, shown as 2024/01/01
                        // and 2024/12/31.
                        String year = AppHelper.formatDate(AppHelper.getCurrentDateTime(), "yyyyMMddHHmmss", "yyyy");
                        activity.startDate = year + "0101";
                        activity.endDate = year + "1231";
                        activity.fromDateView.setText(AppHelper.formatDate(activity.startDate, "yyyyMMdd", "yyyy/MM/dd"));
                        activity.toDateView.setText(AppHelper.formatDate(activity.endDate, "yyyyMMdd", "yyyy/MM/dd"));
                        // Only in custom mode do the from and to fields react to taps, with the
                        // activity as listener, and get an accent border.
                        activity.fromLayout.setOnClickListener(activity);
                        activity.toLayout.setOnClickListener(activity);
                        AppHelper.setStrokeColor(activity.fromLayout, activity.accentColor);
                        AppHelper.setStrokeColor(activity.toLayout, activity.accentColor);
                        activity.chooseDateRangeLayout.setVisibility(View.VISIBLE);
                        activity.chooseMonLayout.setVisibility(View.GONE);
                        activity.chooseYearLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.selectedRangeType = DateRangeType.CHOOSE_YEAR;
                    ArrayList<Map<String, Object>> yearItems = new ArrayList<>();
                    RecordDatabase databaseHelper = activity.databaseHelper;
                    String[] selectionArgs = new String[0];
                    // Returns one row per year found in ekhist, newest first. Each row becomes an
                    // unselected entry in a four-column grid handled by
                    // ChooseDateRangeListAdapter.
                    Cursor cursor = databaseHelper.database.rawQuery("SELECT SUBSTR(date,1,4) FROM ekhist\nGROUP BY SUBSTR(date,0,5)\nORDER BY date DESC",
                            selectionArgs);
                    while (cursor.moveToNext()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("year", cursor.getString(0));
                        map.put("isClick", Boolean.FALSE);
                        yearItems.add(map);
                    }
                    cursor.close();
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    activity.yearList.setLayoutManager(manager);
                    activity.yearList.setAdapter(new ChooseDateRangeListAdapter(activity, activity, yearItems));
                    activity.chooseDateRangeLayout.setVisibility(View.GONE);
                    activity.chooseMonLayout.setVisibility(View.GONE);
                    activity.chooseYearLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.selectedRangeType = DateRangeType.CHOOSE_MON;
                // The stored first day is read as text. An empty value means the first of the
                // month, and any other value must parse as an integer.
                String monFirstDate = activity.getSharedPreferences("statisticsMonFirstDate", Context.MODE_PRIVATE)
                        .getString("statisticsMonFirstDate", "");
                ArrayList<Map<String, Object>> monthList = new ArrayList<>();
                RecordDatabase databaseHelper = activity.databaseHelper;
                String[] selectionArgs = new String[0];
                // One row per recorded day, in ascending date order, so that each day is judged
                // against the month start day on its own.
                Cursor cursor = databaseHelper.database.rawQuery("SELECT SUBSTR(date,1,4), SUBSTR(date,5,2), SUBSTR(date,7,2) FROM ekhist\nGROUP BY date\nORDER BY date",
                        selectionArgs);
                while (cursor.moveToNext()) {
                    HashMap<String, Object> map = new HashMap<>();
                    // a day before the first day belongs to the previous period
                    if (Integer.parseInt(cursor.getString(2)) < (monFirstDate.isEmpty() ? 1 : Integer.parseInt(monFirstDate))) {
                        // For example, with a first day of 10, a record on 5 January counts in
                        // December of the previous year. Only months that are kept
                        // get a "day" key.
                        if (cursor.getString(1).equals("01")) {
                            map.put("year", String.valueOf(Integer.parseInt(cursor.getString(0)) - 1));
                            map.put("mon", "12");
                        } else {
                            map.put("year", cursor.getString(0));
                            // For other months, a record on day 03 of month 05 with a first day of
                            // 10 becomes month 04 of the same year.
                            map.put("mon", AppHelper.twoDigits(Integer.parseInt(cursor.getString(1)) - 1));
                        }
                    } else {
                        map.put("year", cursor.getString(0));
                        map.put("mon", cursor.getString(1));
                        map.put("day", cursor.getString(2));
                    }
                    monthList.add(map);
                }
                cursor.close();
                // Rows are ascending, so this shows the earliest year.
                // With no records there is no year and the pager stays empty.
                if (!monthList.isEmpty())
                activity.yearView.setText((CharSequence) monthList.get(0).get("year"));
                // monthItems is replaced rather than appended to, so each tap on this tab starts
                // from a fresh list.
                activity.monthItems = new ArrayList<>();
                String[] monNames = activity.getResources().getStringArray(R.array.mon);
                ArrayList<String> years = new ArrayList<>();
                // Collects each year once. Because monthList follows the ascending query order,
                // comparing each entry with the one before it is enough. For example, periods in
                // 2023, 2023 and 2024 give [2023, 2024].
                for (int i = 0; i < monthList.size(); i++) {
                    Map<String, Object> map = monthList.get(i);
                    if (i == 0) {
                        years.add((String) map.get("year"));
                    } else {
                        String previousYear = (String) monthList.get(i - 1).get("year");
                        Objects.requireNonNull(previousYear);
                        if (!previousYear.equals(map.get("year"))) {
                            years.add((String) map.get("year"));
                        }
                    }
                }
                // Builds one entry per year and per month name from R.array.mon, so index i stands
                // for month i + 1. Here "mon" holds the name, not the two-digit number used in
                // monthList.
                for (String year : years) {
                    for (int i = 0; i < monNames.length; i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("year", year);
                        Boolean notSet = Boolean.FALSE;
                        map.put("isClick", notSet);
                        map.put("mon", monNames[i]);
                        map.put("clickAble", notSet);
                        for (Map<String, Object> month : monthList) {
                            String monthYear = (String) month.get("year");
                            Objects.requireNonNull(monthYear);
                            if (monthYear.equals(year)) {
                                String mon = (String) month.get("mon");
                                Objects.requireNonNull(mon);
                                // A month is clickable when at least one recorded period falls in
                                // it. For example, a period with mon "04" marks entry i = 3 of
                                // that year.
                                if (Integer.parseInt(mon) - 1 == i) {
                                    map.put("clickAble", Boolean.TRUE);
                                }
                            }
                        }
                        activity.monthItems.add(map);
                    }
                }
                // The new pager adapter is stored on the activity and receives the month entries
                // and the first-day setting. The pager opens on its last page.
                DateRangeFragmentAdapter monthAdapter = (DateRangeFragmentAdapter) (activity.monthAdapter = new DateRangeFragmentAdapter(activity, activity, activity.monthItems, monFirstDate));
                activity.monthPager.setAdapter(monthAdapter);
                activity.monthPager.setCurrentItem(activity.monthAdapter.getCount() - 1);
                // With a single page, the current page is also the first one, so the left arrow is
                // tinted with the accent color and faded to 0.3.
                if (activity.monthAdapter.getCount() == 1) {
                    AppHelper.setImageTint(activity.leftArrow, activity.accentColor);
                    activity.leftArrow.setAlpha(0.3f);
                }
                activity.chooseDateRangeLayout.setVisibility(View.GONE);
                activity.chooseMonLayout.setVisibility(View.VISIBLE);
                activity.chooseYearLayout.setVisibility(View.GONE);
            }
        } else {
            // The all tab lets the activity load its own range through loadDateRange. It then
            // turns off taps on the from and to fields and resets their borders to the no-color
            // value.
            activity.selectedRangeType = DateRangeType.ALL_RANGE;
            activity.loadDateRange();
            activity.fromLayout.setOnClickListener(null);
            activity.toLayout.setOnClickListener(null);
            AppHelper.setStrokeColorInt(activity.fromLayout, ContextCompat.getColor(activity, R.color.noColor));
            AppHelper.setStrokeColorInt(activity.toLayout, ContextCompat.getColor(activity, R.color.noColor));
            activity.chooseDateRangeLayout.setVisibility(View.VISIBLE);
            activity.chooseMonLayout.setVisibility(View.GONE);
            activity.chooseYearLayout.setVisibility(View.GONE);
        }
        // Redraws the tabs so the new isClick flags are shown.
        dateRangeAdapter.notifyDataSetChanged();
    }
}
