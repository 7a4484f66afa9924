/*
 * Shows one day of bookkeeping records under a month calendar, with the day's net total per
 * currency. Picking a day or scrolling the month sets selectedDate, then runs async queries. One
 * query marks the month's recorded days on the calendar. The other refills the shared details
 * list, which the adapter shows, and rebuilds dateCostDTOS, which updateTotals reads. The calendar
 * icon slides the calendar in or out, and helper listeners flip calendarExpanded when the
 * animation ends. The currency label opens a picker overlay that is inflated on each tap and
 * removed after it closes.
 */
package app.analysis;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;
import com.talvinor.easykeep.activity.MainActivity;

import app.adapter.DetailAdapter;
import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.database.task.AsyncQuery;
import app.model.DateCostDTO;
import app.model.KeepDetailDto;
import app.model.theme.DetailNavigator;
import app.model2.PayType;
import app.util.SqlHelper;
import app.widget.CalendarState;

import com.github.sundeepk.compactcalendarview.AnimationListener;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public ConstraintLayout rootLayout, topBar, dateTotalLayout;
    public TextView dateText, dateCostText, dateTotalText, currencyText;
    public ImageView calendarIcon, polygonIcon, scheduleIcon;
    public RecyclerView scheduleList;
    public CompactCalendarView calendarView;
    /**
     * calendarExpanded starts true because onCreateView opens with the calendar shown and the list
     * already shifted down; pickerShown guards the mask tap so only an open picker is closed.
     */
    public boolean calendarExpanded = true, pickerShown = false;
    public View currencyPicker;
    public MainActivity activity;
    public DetailNavigator navigator;
    public DetailAdapter adapter;
    /**
     * Static, so any code can request a reload for whichever instance resumes next; onResume
     * reloads once and clears it.
     */
    public static boolean needsRefresh;
    public RecordDatabase db;
    /**
     * Per-currency totals of the selected day, keyed by currency id; null while the day has no
     * records, which updateTotals treats as "show the default currency and 0".
     */
    public Map<String, DateCostDTO> dateCostDTOS;
    public FrameLayout pickerMask;
    public LinearLayout pickerWindow;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and only
     * needs notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    public List<KeepDetailDto> details = new ArrayList<>();
    /**
     * Color values are strings handed to Color.parseColor; selectedDate is kept as yyyyMMdd and
     * split back into year, month and day for each query.
     */
    public String selectedColor, todayColor, selectedDate, backgroundColor, textColor, totalColor;
    /**
     * Symbol of the default currency, set when a day has no records and shown by updateTotals when
     * no total applies.
     */
    public String currMark;

    public HomeFragment(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll listener for the record list; each path that zooms the add icon back in and makes it
     * clickable also sets its expanded flag back to true.
     */
    @SuppressLint("RestrictedApi")
    public CalendarState calendarState = new CalendarState() {
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);

        rootLayout = view.findViewById(R.id.cl_background);
        topBar = view.findViewById(R.id.cl_topBar);
        dateTotalLayout = view.findViewById(R.id.cl_dateTotal);
        dateText = view.findViewById(R.id.tv_date);

        dateTotalText = view.findViewById(R.id.tv_dateTotal);
        currencyText = view.findViewById(R.id.tv_currency);
        dateCostText = view.findViewById(R.id.tv_dateTotalCost);

        calendarIcon = view.findViewById(R.id.iv_calendar);
        polygonIcon = view.findViewById(R.id.iv_polygon);
        scheduleIcon = view.findViewById(R.id.iv_add);
        scheduleList = view.findViewById(R.id.rv_schedule);
        calendarView = view.findViewById(R.id.ccv_calender);

        calendarIcon.setOnClickListener(this);
        currencyText.setOnClickListener(this);
        scheduleIcon.setOnClickListener(this);

        // The navigator's activity is the one that starts the add screen and plays its transition.
        navigator = new DetailNavigator(activity);
        // Shares the activity's database helper; onPause closes its database, so later code checks
        // isOpen before use.
        db = activity.dbHelper;

        // Theme colors are read once per view creation, so a changed theme shows after the view is
        // rebuilt.
        textColor = AppHelper.getTextColor(activity);
        backgroundColor = AppHelper.getBackgroundColor(activity);
        totalColor = AppHelper.getTotalColor(activity);
        selectedColor = AppHelper.getSelectedColor(activity);
        todayColor = AppHelper.getTodayColor(activity);

        AppHelper.tintBackground(rootLayout, backgroundColor);
        AppHelper.tintBackground(topBar, textColor);
        AppHelper.tintBackground(scheduleList, backgroundColor);
        AppHelper.tintBackground(scheduleIcon, textColor);
        AppHelper.tintImage(scheduleIcon, selectedColor);
        AppHelper.tintImage(calendarIcon, textColor);
        AppHelper.tintImage(polygonIcon, textColor);
        AppHelper.tintText(dateText, selectedColor);
        AppHelper.tintText(dateTotalText, totalColor);
        AppHelper.tintText(currencyText, textColor);
        AppHelper.tintText(dateCostText, totalColor);
        AppHelper.tintBackground(calendarIcon, selectedColor);
        AppHelper.tintIcon(scheduleIcon, todayColor);

        // The box background must be a LayerDrawable that holds a GradientDrawable layer with id
        // block; any other drawable type throws ClassCastException on these casts.
        LayerDrawable layerDrawable = (LayerDrawable) dateTotalLayout.getBackground();
        GradientDrawable boxDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.block);
        boxDrawable.setColor(Color.parseColor(backgroundColor));
        // 2 dp border in the text color around the box filled with the background color.
        boxDrawable.setStroke((int) AppHelper.dpToPx(2, activity), Color.parseColor(textColor));

        calendarView.setCalendarBackgroundColor(Color.parseColor(textColor));
        calendarView.setCurrentDayBackgroundColor(Color.parseColor(todayColor));
        calendarView.setCurrentDayTextColor(Color.parseColor(textColor));
        calendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor(selectedColor));
        calendarView.setCurrentSelectedDayTextColor(Color.parseColor(textColor));

        // An empty preference means Monday; otherwise the stored text must be an int Calendar day
        // constant, or parseInt throws NumberFormatException.
        String monDate = AppHelper.getPreference(activity, "monFirstDate");
        calendarView.setFirstDayOfWeek(monDate.isEmpty() ? Calendar.MONDAY : Integer.parseInt(monDate));

        //修改日曆文字與點圖案的顏色
        try {
            // Reads the calendar library's private controller fields by name. If one is missing,
            // the exception is printed, the fields already set keep their new colors, and the rest
            // keep library defaults.
            Field field = calendarView.getClass().getDeclaredField("compactCalendarController");
            field.setAccessible(true);
            Object controller = field.get(calendarView);
            Objects.requireNonNull(controller);
            Field field1 = controller.getClass().getDeclaredField("calenderTextColor");
            field1.setAccessible(true);
            field1.set(controller, Color.parseColor(selectedColor));
            Field field2 = controller.getClass().getDeclaredField("otherMonthDaysTextColor");
            field2.setAccessible(true);
            // Days of neighbouring months use the today color at 30% alpha, so they read fainter
            // than current-month days.
            field2.set(controller, AppHelper.withAlpha(Color.parseColor(todayColor), 0.3f));
            Field field3 = controller.getClass().getDeclaredField("multiEventIndicatorColor");
            field3.setAccessible(true);
            field3.set(controller, Color.parseColor(selectedColor));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Duration 0 puts the list 250 dp down at once, under the calendar that is open at start;
        // the toggle later animates between 0 and this same offset.
        scheduleList.animate().translationY(AppHelper.dpToPx(250, activity)).setDuration(0);
        Animation calendarIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_now);
        calendarView.setVisibility(View.VISIBLE);
        calendarView.startAnimation(calendarIn);
        calendarView.setUseThreeLetterAbbreviation(true);
        calendarView.setListener(calendarListener);
        calendarView.displayOtherMonthDays(true);
        // Both texts come from the same current time; selectedDate must stay yyyyMMdd because
        // loadDayRecords compares it with year + month + day.
        dateText.setText(AppHelper.reformatDate(AppHelper.currentDateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
        selectedDate = AppHelper.reformatDate(AppHelper.currentDateTime(), "yyyyMMddHHmmss", "yyyyMMdd");

        LinearLayoutManager mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        scheduleList.setLayoutManager(mManager);
        scheduleList.addOnScrollListener(calendarState);
        // Passes the same details list that loadDayRecords fills.
        adapter = new ScheduleAdapter(this, activity, details);

        scheduleList.setAdapter(adapter);

        // Initial load: marks this month's recorded days, then loads today's records.
        markCalendarDays(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"));
        loadDayRecords(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"),
                AppHelper.reformatDate(selectedDate, "yyyyMMdd", "dd"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the activity's helper again when the current one is closed, since onPause closes
        // the database.
        if (!this.db.isOpen() || this.db == null) {
            this.db = activity.dbHelper;
        }

        // Applied again on each resume so a first-day-of-week change made elsewhere shows on
        // return.
        String monDate = AppHelper.getPreference(activity, "monFirstDate");
        calendarView.setFirstDayOfWeek(monDate.isEmpty() ? Calendar.MONDAY : Integer.parseInt(monDate));

        // Reloads only when another screen asked for it, then clears the flag so the next resume
        // does not query again.
        if (needsRefresh) {
            markCalendarDays(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"));
            loadDayRecords(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "dd"));

            needsRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the database each pause; loadDayRecords' empty-day path opens a new
        // RecordDatabase if a late result finds it closed.
        db.database.close();
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when AppHelper.isFastClick reports true for this view with 1000.
        if (AppHelper.isFastClick(v, 1000)) return;

        switch (v.getId()) {
            case R.id.iv_calendar:
                // If the add icon was turned off, it zooms back in before the calendar toggles,
                // and calendarState.expanded is set back to true.
                if (!scheduleIcon.isClickable()) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_up);
                    scheduleIcon.startAnimation(anim);
                    scheduleIcon.setClickable(true);
                    calendarState.expanded = true;
                }

                // Hiding: the icon colors swap, the list rises to 0 over 500 ms, and the calendar
                // is set GONE while slide_up plays on it.
                if (calendarExpanded) {
                    AppHelper.tintBackground(calendarIcon, textColor);
                    AppHelper.tintImage(calendarIcon, selectedColor);

                    scheduleList.animate().translationY(0).setDuration(500);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                    calendarView.setVisibility(View.GONE);
                    calendarView.startAnimation(anim);

                    // CalendarHideListener blocks icon taps until the slide ends, then sets
                    // calendarExpanded to false; the flag changes only then, so toggle state
                    // follows the finished animation.
                    anim.setAnimationListener(new CalendarHideListener(this));
                } else {
                    AppHelper.tintBackground(calendarIcon, selectedColor);
                    AppHelper.tintImage(calendarIcon, textColor);

                    // Showing: the list returns to the same 250 dp offset used at start, and
                    // CalendarShowListener sets calendarExpanded back to true at the end.
                    scheduleList.animate().translationY(AppHelper.dpToPx(250, activity)).setDuration(500);
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                    calendarView.setVisibility(View.VISIBLE);
                    calendarView.startAnimation(anim);

                    anim.setAnimationListener(new CalendarShowListener(this));
                }
                break;
            case R.id.iv_add:
                // Opens the add screen for the selected day; selectDate is passed in yyyyMMdd form
                // with isAdd set to true.
                Intent intent = new Intent(navigator.activity, AddDetailActivity.class);
                intent.putExtra("selectDate", selectedDate);
                intent.putExtra("isAdd", true);
                navigator.activity.startActivity(intent);
                navigator.activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case R.id.tv_currency:
                // A new picker view is inflated and added on each tap; toggleCurrencyPicker(false)
                // removes it again after its exit fade.
                currencyPicker = LayoutInflater.from(getContext()).inflate(R.layout.item_currency_picker, null);
                currencyPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                rootLayout.addView(currencyPicker);

                pickerMask = currencyPicker.findViewById(R.id.fl_layer);
                pickerWindow = currencyPicker.findViewById(R.id.ll_currPicker);
                TextView pickerTitle = currencyPicker.findViewById(R.id.tv_title);
                RecyclerView pickerList = currencyPicker.findViewById(R.id.rv_currency);

                AppHelper.tintBackground(pickerWindow, textColor);
                AppHelper.tintText(pickerTitle, selectedColor);
                AppHelper.tintBackground(pickerTitle, textColor);
                AppHelper.tintBackground(pickerList, backgroundColor);

                LinearLayoutManager mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                pickerList.setLayoutManager(mManager);
                pickerList.setAdapter(new HomeCurrencyPickAdapter(this, activity));
                toggleCurrencyPicker(true);
                break;
            // The mask gets this click listener only after its enter fade ends, so taps during the
            // fade do nothing.
            case R.id.fl_layer:
                if (pickerShown) {
                    toggleCurrencyPicker(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onMonthScroll also marks the new month's recorded days; onDayClick stays in the same month,
     * so it reloads only that day's records.
     */
    public CompactCalendarView.CompactCalendarViewListener calendarListener = new CompactCalendarView.CompactCalendarViewListener() {
        @Override
        public void onMonthScroll(Date date) {
            // The header shows the date the calendar reports, and selectedDate moves to that date,
            // so the add screen and record list follow the scroll.
            dateText.setText(AppHelper.formatDate(date, "yyyy-MM-dd"));
            if (!calendarState.expanded) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_up);
                scheduleIcon.startAnimation(anim);
                scheduleIcon.setClickable(true);
                calendarState.expanded = true;
            }

            selectedDate = AppHelper.formatDate(date, "yyyyMMdd");
            markCalendarDays(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"));
            loadDayRecords(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "dd"));
        }

        @Override
        public void onDayClick(Date date) {
            dateText.setText(AppHelper.formatDate(date, "yyyy-MM-dd"));
            if (!calendarState.expanded) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_up);
                scheduleIcon.startAnimation(anim);
                scheduleIcon.setClickable(true);
                calendarState.expanded = true;
            }

            selectedDate = AppHelper.formatDate(date, "yyyyMMdd");
            loadDayRecords(AppHelper.reformatDate(selectedDate, "yyyyMMdd", "yyyy"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "MM"),
                    AppHelper.reformatDate(selectedDate, "yyyyMMdd", "dd"));
        }
    };

    /**
     * Opening: pickerWindow slides from the screen bottom to 310 dp above it over 500 ms; for
     * example, on a 2000 px screen at 3x density it moves from 2000 to 1070. Closing reverses that
     * path.
     */
    public final void toggleCurrencyPicker(boolean shown) {
        ObjectAnimator animator;

        if (shown) {
            pickerShown = true;
            animator = ObjectAnimator.ofFloat(pickerWindow, "translationY",
                    AppHelper.getScreenHeight(activity),
                    AppHelper.getScreenHeight(activity) - AppHelper.dpToPx(310, activity));
            animator.setDuration(500);
            animator.start();

            // The mask fades in first and only becomes clickable when the fade ends.
            pickerMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_enter));
            pickerMask.getAnimation().setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    pickerMask.setOnClickListener(HomeFragment.this);
                }
            });
        } else {
            pickerShown = false;
            animator = ObjectAnimator.ofFloat(pickerWindow, "translationY",
                    AppHelper.getScreenHeight(activity) - AppHelper.dpToPx(310, activity),
                    AppHelper.getScreenHeight(activity));
            animator.setDuration(500);
            animator.start();

            // The mask stops taking taps at once, so a second tap cannot start a second close
            // while this one runs.
            pickerMask.setOnClickListener(null);
            pickerMask.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_exit));
            pickerMask.getAnimation().setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the listener, then removes the whole inflated picker from the root
                    // once the fade-out ends.
                    pickerMask.getAnimation().setAnimationListener(null);
                    rootLayout.removeView(currencyPicker);
                }
            });
        }
    }

    /**
     * Runs the day query async. Its twelve columns are read by index below, so the SELECT order
     * and the getters must change together. Column 6 is the amount, read as a double and rounded
     * to a string. Column 11 is 1 for an expense and anything else for income.
     */
    public final void loadDayRecords(String year, String month, String day) {
        db.runAsync(new AsyncQuery("SELECT a.id, a.pay, a.remark, b.name, c.id, c.icon, a.money, d.id, d.mark, d.name_short, c.color, c.is_cost\n" +
                "FROM ekhist a, ekitem b, ekkind c, ekcurr d\n" +
                "WHERE a.date = ?\n" +
                "AND a.item_id = b.id\n" +
                "AND a.curr_id = d.id\n" +
                "AND b.kind_id = c.id;", SqlHelper.dateArgs(year, month, day)) {

            @Override
            public void onResult(Cursor rs) {
                // Days tapped in quick succession have their queries in flight together: only the
                // selected day's result is shown, and it replaces the list whole.
                if (!selectedDate.equals(year + month + day)) return;
                details.clear();
                while (rs.moveToNext()) {
                    KeepDetailDto keepDetailDto = new KeepDetailDto();
                    keepDetailDto.setId(rs.getString(0));
                    keepDetailDto.setPayType(PayType.toPayType(rs.getString(1)));
                    keepDetailDto.setRemark(rs.getString(2));
                    keepDetailDto.setItemName(rs.getString(3));
                    keepDetailDto.setKindId(rs.getString(4));
                    keepDetailDto.setKindIcon(rs.getString(5));
                    keepDetailDto.setCost(AppHelper.roundMoney(String.valueOf(rs.getDouble(6))));
                    keepDetailDto.setCurrId(rs.getString(7));
                    keepDetailDto.setCurrency(rs.getString(8));
                    keepDetailDto.setCurrName(rs.getString(9));
                    keepDetailDto.setKindColor(rs.getString(10));
                    keepDetailDto.setIsCost(rs.getString(11).equals("1"));

                    details.add(keepDetailDto);
                }

                if (details.isEmpty()) {
                    //該天無記錄 顯示預設幣別
                    currMark = "";
                    // An empty day has no totals; an older day's map would answer a currency pick.
                    dateCostDTOS = null;
                    String defId = AppHelper.getPreference(activity, "curr");
                    // A result can arrive after onPause closed the database, so a new
                    // RecordDatabase is opened for the lookups below.
                    if (!db.isOpen()) db = new RecordDatabase(activity);

                    // With no saved default, the currency follows the device language: ko uses
                    // KRW, ja uses JPY, zh uses TWD, and any other language uses USD. The id found
                    // is saved, so this choice is made only once.
                    if (defId.isEmpty()) {
                        String lang = Locale.getDefault().getLanguage();
                        switch (lang) {
                            case "ko":
                                defId = db.queryString("SELECT id FROM ekcurr WHERE name_short = ?", "KRW");
                                break;
                            case "ja":
                                defId = db.queryString("SELECT id FROM ekcurr WHERE name_short = ?", "JPY");
                                break;
                            case "zh":
                                defId = db.queryString("SELECT id FROM ekcurr WHERE name_short = ?", "TWD");
                                break;
                            default:
                                defId = db.queryString("SELECT id FROM ekcurr WHERE name_short = ?", "USD");
                                break;
                        }

                        AppHelper.savePreference(activity, "curr", defId);
                    }

                    // If the id matches no row, the loop never runs: currMark stays empty and the
                    // currency and total texts keep what they showed before.
                    Cursor cur = db.database.rawQuery("SELECT name_short, mark FROM ekcurr WHERE id = ?", new String[]{defId});
                    while (cur.moveToNext()) {
                        currMark = cur.getString(1);
                        currencyText.setText(currMark);
                        dateCostText.setText("0");
                    }
                    cur.close();
                } else {
                    //取得這天所有支出/收入 顯示在dateTotalCost
                    dateCostDTOS = new HashMap<>();
                    // Groups records by currency id. A currency's first record starts its entry
                    // with a cost or an income. Later records add to that entry, and a side still
                    // null counts as 0. For example, a USD expense of 5 and a USD income of 20
                    // give cost 5, income 20 and a net of +15.
                    for (KeepDetailDto dto : details) {
                        DateCostDTO dayCost = dateCostDTOS.get(dto.getCurrId());
                        if (dayCost == null) {
                            DateCostDTO newDTO = new DateCostDTO();
                            newDTO.setCurrency(dto.getCurrency());
                            if (dto.getIsCost()) {
                                newDTO.setCost(Double.parseDouble(dto.getCost()));
                            } else newDTO.setIncome(Double.parseDouble(dto.getCost()));
                            dateCostDTOS.put(dto.getCurrId(), newDTO);
                        } else {
                            DateCostDTO modDTO = dateCostDTOS.get(dto.getCurrId());
                            if (dto.getIsCost()) {
                                assert modDTO != null;
                                modDTO.setCost((modDTO.getCost() != null ?
                                        modDTO.getCost() : 0) + Double.parseDouble(dto.getCost()));
                            } else {
                                assert modDTO != null;
                                modDTO.setIncome((modDTO.getIncome() != null ?
                                        modDTO.getIncome() : 0) + Double.parseDouble(dto.getCost()));
                            }

                            dateCostDTOS.put(dto.getCurrId(), modDTO);
                        }
                    }

                    // The header shows the total for the first record's currency; a currency
                    // picked later shows its own total through updateTotals.
                    updateTotals(HomeFragment.this, details.get(0).getCurrId());
                }

                // The list is refreshed on both paths, so an empty day clears rows left from the
                // previous day.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void prepare() {

            }
        });
    }

    /**
     * Old marks are cleared at once, before the async query, so an earlier month's dots never mix
     * with the new month's.
     */
    public final void markCalendarDays(String year, String month) {
        calendarView.removeAllEvents();
        // Days 01 and 31 bound the whole month whatever its length; each matching record adds one
        // event, so a day with several records gets several dots.
        db.runAsync(new AsyncQuery("SELECT date FROM ekhist\n" +
                "WHERE date BETWEEN ? AND ?;",
                SqlHelper.dateArgs(year, month, "01"),
                SqlHelper.dateArgs(year, month, "31")) {

            @Override
            public void onResult(Cursor rs) {
                while (rs.moveToNext()) {
                    String date = rs.getString(0);

                    int color = Color.parseColor(selectedColor);
                    // Each stored date is parsed as yyyyMMdd, so its event falls at local midnight
                    // of that day, which is where the calendar places the dot.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date date1 = null;
                    try {
                        date1 = sdf.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    assert date1 != null;
                    long now = date1.getTime();

                    Event point = new Event(color, now);
                    calendarView.addEvent(point);
                }
            }

            @Override
            public void prepare() {

            }
        });
    }

    /**
     * Static, and it takes the fragment as a parameter, so code outside this class can switch the
     * shown currency total.
     */
    public static void updateTotals(HomeFragment fragment, String mId) {
        // A null map means the day has no records, so the default currency symbol and 0 are shown.
        if (fragment.dateCostDTOS == null) {
            fragment.currencyText.setText(fragment.currMark);
            fragment.dateCostText.setText("0");
        } else {
            DateCostDTO modDTO = fragment.dateCostDTOS.get(mId);
            String dayCost;

            if (modDTO != null) {
                fragment.currencyText.setText(modDTO.getCurrency());

                // Net is income minus cost, with a missing side counted as 0: income 20 and cost 5
                // give 15, and cost 5 alone gives -5.
                double day = (modDTO.getIncome() != null ?
                        modDTO.getIncome() : 0) - (modDTO.getCost() != null ?
                        modDTO.getCost() : 0);
                dayCost = AppHelper.formatMoney(AppHelper.roundMoney(String.valueOf(day)));
                // A "+" is added when the formatted text has no sign and is not exactly 0; so 15
                // becomes +15, while -5 and 0 stay as they are.
                dayCost = !dayCost.substring(0, 1).equals("+")
                        && !dayCost.substring(0, 1).equals("-")
                        && !dayCost.equals("0") ?
                        SqlHelper.concat("+", dayCost) : dayCost;
                fragment.dateCostText.setText(dayCost);
            } else {
                // A currency with no records that day falls back to the default symbol and 0.
                fragment.currencyText.setText(fragment.currMark);
                fragment.dateCostText.setText("0");
            }
        }
    }
}
