/*
 * Lets the user pick three settings from spinners: the weekday a week starts on, the day of the
 * month statistics start on, and an alarm hour or no alarm. initView builds each spinner's entries
 * from resources, restores the saved choice from that setting's own SharedPreferences file, and
 * only then attaches the listener class for that setting. Tapping a row's container opens its
 * spinner through performClick, so the whole row acts like the spinner. The left top-bar arrow and
 * the back key both go through screenMonitor.back(1).
 */
package com.talvinor.easykeep.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;
import app.db.task.AlarmTimeSpinnerListener;
import app.db.task.MonFirstDateSpinnerListener;
import app.db.task.StatisticsMonFirstDateListener;
import app.lock.ThemedLockActivity;
import app.ui.spinner.DateSpinnerAdapter;
import app.model.theme.DetailNavigator;
import app.connect.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * fontColor, accentColor, iconColor, backgroundColor, headerColor and screenMonitor are used here
 * without being declared, so they are inherited fields from the ThemedLockActivity side.
 */
public class GeneralSettingActivity extends ThemedLockActivity implements View.OnClickListener {
    public ConstraintLayout cl_dateSetting, cl_statisticsDateSetting, cl_alarmSetting;
    public LinearLayout ll_background;
    public TextView tv_dateSetting, tv_dateNotice, tv_statisticsDateSetting, tv_statisticsDateNotice, tv_alarmSetting, tv_alarmSettingNotice;
    public View view_topBar;
    public Spinner dateSpinner, statisticsDateSpinner, alarmTimeSpinner;
    public FrameLayout fl_line1, fl_line2, fl_line3;

    List<Map<String, Object>> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_setting);

        initView();
    }

    /**
     * Finds every view, then styles them, then fills the three spinners; each spinner gets its
     * adapter before setSelection, because a selection index only means something once the entry
     * list exists.
     */
    private void initView() {
        tv_dateSetting = findViewById(R.id.tv_dateSetting);
        tv_dateNotice = findViewById(R.id.tv_dateNotice);
        tv_statisticsDateSetting = findViewById(R.id.tv_statisticsDateSetting);
        tv_statisticsDateNotice = findViewById(R.id.tv_statisticsDateNotice);
        tv_alarmSetting = findViewById(R.id.tv_alarmSetting);
        tv_alarmSettingNotice = findViewById(R.id.tv_alarmSettingNotice);
        dateSpinner = findViewById(R.id.sp_date);
        statisticsDateSpinner = findViewById(R.id.sp_statisticsDate);
        alarmTimeSpinner = findViewById(R.id.sp_alarmTime);
        fl_line1 = findViewById(R.id.fl_line);
        fl_line2 = findViewById(R.id.fl_line02);
        fl_line3 = findViewById(R.id.fl_line03);
        ll_background = findViewById(R.id.ll_background);
        cl_dateSetting = findViewById(R.id.cl_dateSetting);
        cl_statisticsDateSetting = findViewById(R.id.cl_statisticsDateSetting);
        cl_alarmSetting = findViewById(R.id.cl_alarmSetting);
        view_topBar = findViewById(R.id.view_topBar);

        // screenMonitor is assigned here, before any click can reach onClick, which uses it for
        // the back arrow.
        screenMonitor = new DetailNavigator(this);
        cl_dateSetting.setOnClickListener(this);
        cl_statisticsDateSetting.setOnClickListener(this);
        cl_alarmSetting.setOnClickListener(this);

        AppHelper.applyTextColor(tv_dateSetting, fontColor);
        AppHelper.applyTextColor(tv_dateNotice, fontColor);
        AppHelper.applyTextColor(tv_statisticsDateSetting, fontColor);
        AppHelper.applyTextColor(tv_statisticsDateNotice, fontColor);
        AppHelper.applyTextColor(tv_alarmSetting, fontColor);
        AppHelper.applyTextColor(tv_alarmSettingNotice, fontColor);

        AppHelper.applyBackgroundColor(cl_dateSetting, accentColor);
        AppHelper.applyBackgroundColor(cl_statisticsDateSetting, accentColor);
        AppHelper.applyBackgroundColor(cl_alarmSetting, accentColor);
        AppHelper.applyBackgroundColor(ll_background, accentColor);

        // Divider lines get iconColor at half opacity through SqlHelper.applyBackgroundAlpha,
        // while the rows themselves use plain accentColor.
        SqlHelper.applyBackgroundAlpha(iconColor, 0.5f, fl_line1);
        SqlHelper.applyBackgroundAlpha(iconColor, 0.5f, fl_line2);
        SqlHelper.applyBackgroundAlpha(iconColor, 0.5f, fl_line3);
        AppHelper.applyRippleColor(cl_dateSetting, iconColor);
        AppHelper.applyRippleColor(cl_statisticsDateSetting, iconColor);
        AppHelper.applyRippleColor(cl_alarmSetting, iconColor);

        TextView tv_title = view_topBar.findViewById(R.id.tv_title);
        ImageView iv_left = view_topBar.findViewById(R.id.iv_left);
        ImageView iv_right = view_topBar.findViewById(R.id.iv_right);
        FrameLayout fl_topBar = view_topBar.findViewById(R.id.fl_topBar);

        // The top bar reverses the row colors: its text and icons take backgroundColor and the bar
        // itself takes headerColor.
        AppHelper.applyTextColor(tv_title, backgroundColor);
        AppHelper.applyImageTint(iv_left, backgroundColor);
        AppHelper.applyImageTint(iv_right, backgroundColor);
        AppHelper.applyBackgroundColor(fl_topBar, headerColor);

        tv_title.setText(getString(R.string.general_setting));
        iv_left.setImageResource(R.drawable.ic_chevron_left);
        iv_left.setVisibility(View.VISIBLE);
        // The right icon is hidden with INVISIBLE rather than GONE, so it keeps its place in the
        // bar's layout.
        iv_right.setVisibility(View.INVISIBLE);
        iv_right.setPadding((int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this), (int) AppHelper.dpToPx(5, this));
        iv_left.setOnClickListener(this);

        int[] intArray;

        // R.array.day supplies the displayed weekday names; the switch below expects seven entries
        // in the order the stored values map to.
        List<String> dispData1 = Arrays.asList(getResources().getStringArray(R.array.day));

        dateSpinner.setAdapter(new DateSpinnerAdapter(this, R.layout.item_spinner, dispData1));

        // Each setting lives in its own SharedPreferences file whose name equals its key, and
        // values are kept as strings, so each is parsed with Integer.parseInt and an empty default
        // stands for never saved.
        SharedPreferences preferences = getSharedPreferences("monFirstDate", MODE_PRIVATE);
        String monFirstDate = preferences.getString("monFirstDate", "");

        // Map the stored weekday value to its position in the list
        switch (Integer.parseInt(monFirstDate.isEmpty() ? "0" : monFirstDate)) {
            // A stored value v selects position v − 2, and 1 wraps to the last position 6; for
            // example a stored "4" selects position 2. An empty preference parses as 0, which,
            // like any value outside 1 to 7, matches no case and leaves the spinner on its default
            // position. A non-numeric string makes Integer.parseInt throw NumberFormatException.
            case 1:
                dateSpinner.setSelection(6);
                break;
            case 2:
                dateSpinner.setSelection(0);
                break;
            case 3:
                dateSpinner.setSelection(1);
                break;
            case 4:
                dateSpinner.setSelection(2);
                break;
            case 5:
                dateSpinner.setSelection(3);
                break;
            case 6:
                dateSpinner.setSelection(4);
                break;
            case 7:
                dateSpinner.setSelection(5);
                break;
        }

        // The listener is attached only after the restored selection is set, so it is not yet
        // registered when setSelection runs.
        dateSpinner.setOnItemSelectedListener(new MonFirstDateSpinnerListener(this));

        List<String> dispData2 = new ArrayList<>();

        // Builds 31 entries, days 1 through 31, each followed by the R.string.date_number suffix,
        // so position p stands for day p + 1.
        for (int i = 1; i <= 31; i++) {
            dispData2.add(i + getString(R.string.date_number));
        }

        statisticsDateSpinner.setAdapter(new DateSpinnerAdapter(this, R.layout.item_spinner, dispData2));

        SharedPreferences preferences2 = getSharedPreferences("statisticsMonFirstDate", MODE_PRIVATE);
        String statisticsMonFirstDate = preferences2.getString("statisticsMonFirstDate", "");
        // A stored day d selects position d − 1, and an empty value counts as day 1; for example
        // "15" selects position 14. The stored value has to be between 1 and 31 to land inside the
        // 31-entry list.
        statisticsDateSpinner.setSelection(Integer.parseInt(statisticsMonFirstDate.isEmpty() ? "1" : statisticsMonFirstDate) - 1);

        statisticsDateSpinner.setOnItemSelectedListener(new StatisticsMonFirstDateListener(this));

        // intArray holds the hours from R.array.alarm_hour and is also handed to
        // AlarmTimeSpinnerListener, so that class gets the same array the list positions were
        // built from.
        intArray = getResources().getIntArray(R.array.alarm_hour);
        List<String> dispData3 = new ArrayList<>();
        // Position 0 is the entry that turns the alarm off; each hour in intArray follows one
        // position later, shown as a two-digit hour then ": 00".
        dispData3.add(getString(R.string.close_alarm));

        for (int i : intArray) {
            dispData3.add(AppHelper.twoDigits(i) + ": 00");
        }

        alarmTimeSpinner.setAdapter(new DateSpinnerAdapter(this, R.layout.item_spinner, dispData3));

        // The first entry turns the alarm off, so a stored -1 selects position 0
        SharedPreferences preferences3 = getSharedPreferences("alarmTime", MODE_PRIVATE);
        String alarmTime = preferences3.getString("alarmTime", "");
        // The stored value is read as an index into intArray rather than as an hour: a stored "3"
        // selects position 4, which shows intArray[3].
        alarmTimeSpinner.setSelection(Integer.parseInt(alarmTime.isEmpty() ? "-1" : alarmTime) + 1);

        alarmTimeSpinner.setOnItemSelectedListener(new AlarmTimeSpinnerListener(this, intArray));
    }

    /**
     * Each row container forwards its click to the spinner it holds; clicks from any other view
     * fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                screenMonitor.back(1);
                break;

            case R.id.cl_dateSetting:
                dateSpinner.performClick();
                break;

            case R.id.cl_statisticsDateSetting:
                statisticsDateSpinner.performClick();
                break;

            case R.id.cl_alarmSetting:
                alarmTimeSpinner.performClick();
                break;
        }
    }

    /**
     * Back goes through screenMonitor.back(1); every key, back included, returns false, so the
     * event is reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                screenMonitor.back(1);
                break;
        }

        return false;
    }
}
