/*
 * Presents an overlay for choosing a statistics date range and passes the choice to
 * StatisticsFragment through its static fields. onCreate binds and tints the views, slides the
 * picker panel in, and posts ChooseDateRangeSetupRunnable to run once that slide's duration has
 * passed. It then fills the from and to dates with the earliest and latest dates stored in ekhist.
 * Tapping a date row opens a DatePicker whose callback writes into startDate or endDate, as
 * pickingFromDate selects. The done button checks the pair, publishes it and calls closePage,
 * which plays the exit animations and posts ChooseDateRangeFinishRunnable after the same kind of
 * delay.
 */
package com.talvinor.easykeep.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.analysis.StatisticsFragment;
import app.db.task.ChooseDateRangeSetupRunnable;
import app.db.task.DateRangeListAdapter;
import app.db.task.ChooseDateRangeFinishRunnable;
import app.lock.LockedActivity;
import app.model.theme.DetailNavigator;
import app.model.theme.ToastTask;
import app.model2.DateRangeType;
import app.ui.pager.YearPagerAdapter;
import app.ui.picker.DatePicker;
import app.ui.picker.DatePickerCallback;
import app.ui.picker.DatePickerDoneListener;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChooseDateRangeActivity extends LockedActivity implements View.OnClickListener {
    public TextView titleView, fromLabel, fromDateView, toLabel, toDateView, yearView;
    public ImageView doneButton, cancelButton, leftArrow, rightArrow;
    public RecyclerView chooseTypeList, yearList;
    public ViewPager monthPager;
    public FrameLayout layerView, lineView;
    public LinearLayout dateRangePicker, chooseDateRangeLayout, chooseMonLayout, chooseYearLayout, fromLayout, toLayout;
    public RelativeLayout backgroundLayout;
    /**
     * Holds the latest picker opened by showDatePicker, so the back key can hide it instead of
     * closing the page. It stays null until the first picker opens.
     */
    public DatePicker datePopup;
    // ↓ Custom Data.
    public RecordDatabase databaseHelper;
    public List<Map<String, Object>> monthItems;
    public YearPagerAdapter monthAdapter;
    /**
     * Both dates are yyyyMMdd strings, as loadDateRange and the picker callback supply them. The
     * done handler parses them as integers, so they must stay all digits.
     */
    public String startDate, endDate;
    /**
     * Set to ALL_RANGE in onCreate and copied into StatisticsFragment.periodType when the done
     * button succeeds.
     */
    public DateRangeType selectedRangeType;
    /**
     * The picker callback reads this flag when the picker's done button fires, not when the picker
     * is built, so its value at that moment decides whether startDate or endDate is overwritten.
     */
    public boolean pickingFromDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // } Implement layout and navigator setting.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_date_range);
        titleView = findViewById(R.id.tv_chooseDateRange);
        fromLabel = findViewById(R.id.tv_from);
        fromDateView = findViewById(R.id.tv_fromDate);
        toLabel = findViewById(R.id.tv_to);
        toDateView = findViewById(R.id.tv_toDate);
        yearView = findViewById(R.id.tv_year);
        cancelButton = findViewById(R.id.iv_cancel);
        doneButton = findViewById(R.id.iv_done);
        leftArrow = findViewById(R.id.iv_leftArrow);
        rightArrow = findViewById(R.id.iv_rightArrow);
        chooseTypeList = findViewById(R.id.rv_chooseType);
        yearList = findViewById(R.id.rv_year);
        monthPager = findViewById(R.id.vp_mon);
        layerView = findViewById(R.id.fl_layer);
        lineView = findViewById(R.id.fl_line);
        dateRangePicker = findViewById(R.id.ll_dateRangePicker);
        chooseDateRangeLayout = findViewById(R.id.ll_chooseDateRange);
        chooseMonLayout = findViewById(R.id.ll_chooseMon);
        chooseYearLayout = findViewById(R.id.ll_chooseYear);
        fromLayout = findViewById(R.id.ll_from);
        toLayout = findViewById(R.id.ll_to);
        backgroundLayout = findViewById(R.id.rl_background);
        // Initial layout.
        chooseDateRangeLayout.setVisibility(View.VISIBLE);
        chooseMonLayout.setVisibility(View.GONE);
        chooseYearLayout.setVisibility(View.GONE);
        // Setting components' OnClick Listener.
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateRangePicker.setOnClickListener(this);
        fromLayout.setOnClickListener(null);
        toLayout.setOnClickListener(null);
        screenMonitor = new DetailNavigator(this);
        // Implement initial variables.
        databaseHelper = new RecordDatabase(this);
        selectedRangeType = DateRangeType.ALL_RANGE;
        // Setting everything drawing style.
        AppHelper.applyTextColor(titleView, backgroundColor);
        AppHelper.applyTextColor(fromLabel, backgroundColor);
        AppHelper.applyTextColor(fromDateView, backgroundColor);
        AppHelper.applyTextColor(toLabel, backgroundColor);
        AppHelper.applyTextColor(toDateView, backgroundColor);
        AppHelper.applyTextColor(yearView, backgroundColor);
        AppHelper.applyImageTint(cancelButton, backgroundColor);
        AppHelper.applyImageTint(doneButton, backgroundColor);
        AppHelper.applyImageTint(leftArrow, backgroundColor);
        AppHelper.applyImageTint(rightArrow, backgroundColor);
        AppHelper.applyBackgroundColor(lineView, backgroundColor);
        AppHelper.applyBackgroundColor(dateRangePicker, headerColor);
        AppHelper.applyBackgroundColor(fromLayout, headerColor);
        AppHelper.applyBackgroundColor(toLayout, headerColor);
        AppHelper.applyBackgroundTint(fromLayout, ContextCompat.getColor(this, R.color.noColor));
        AppHelper.applyBackgroundTint(toLayout, ContextCompat.getColor(this, R.color.noColor));
        // Implement animation.
        Animation rlAnim = AnimationUtils.loadAnimation(this, R.anim.slide_enter_top_vertical);
        dateRangePicker.startAnimation(rlAnim);
        rlAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_enter);
        layerView.startAnimation(rlAnim);
        // } Choosing date range setting.
        layerView.postDelayed(
                new ChooseDateRangeSetupRunnable(this), dateRangePicker.getAnimation().getDuration());
        // } Grid layout setting.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 4);
        chooseTypeList.setLayoutManager(gridLayout);
        DateRangeListAdapter dateRangeListAdapter = new DateRangeListAdapter(this, this);
        chooseTypeList.setAdapter(dateRangeListAdapter);
        // The right arrow starts dimmed with iconColor at 30% alpha, which is the same style
        // onPageSelected gives the arrow on the last page.
        AppHelper.applyImageTint(rightArrow, iconColor);
        rightArrow.setAlpha(0.3F);
        // } Setting Month ViewPager page listener.
        monthPager.addOnPageChangeListener(pageChangeListener);
        // } Load date range.
        loadDateRange();
    }

    /** Implement OnKeyDown listener. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. When a picker is showing, the first press hides it; a
        // press with no picker visible closes the page. Every key, back included, returns false,
        // so none is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (datePopup != null && datePopup.visible) {
                datePopup.animateVisibility(false);
            } else closePage();
        }
        return false;
    }

    /** Implement OnClick Listener. */
    @Override
    public void onClick(View view) {
        // Any tap that AppHelper.isFastClick flags for this view within its 1000 ms window is
        // dropped before the switch.
        if (!AppHelper.isFastClick(view, 1000L))
            switch (view.getId()) {
                case (R.id.iv_cancel):
                    closePage();
                    break;
                case (R.id.iv_done):
                    // If either date is empty, no range is set, so a toast asks for dates and the
                    // page stays open.
                    if (startDate.isEmpty() || endDate.isEmpty()) {
                        String message = getString(R.string.plz_date);
                        runOnUiThread(new ToastTask(this, message));
                    } else {
                        // Both values are eight-digit yyyyMMdd strings, so numeric order matches
                        // calendar order. For example, a start of 20240105 and an end of 20231231
                        // give 20240105 > 20231231, so the start is later and the toast is shown.
                        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
                            String message = getString(R.string.begLargEnd);
                            runOnUiThread(new ToastTask(this, message));
                        } else {
                            // The range, its type and the dateAutoSet and needsReload flags are
                            // all written before closePage runs, and StatisticsFragment reads them
                            // from these static fields.
                            StatisticsFragment.periodType = selectedRangeType;
                            StatisticsFragment.startDate = startDate;
                            StatisticsFragment.endDate = endDate;
                            StatisticsFragment.dateAutoSet = true;
                            StatisticsFragment.needsReload = true;
                            closePage();
                        }
                    }
                    break;
                case (R.id.ll_from):
                    // pickingFromDate has to be set before showDatePicker, which uses it to choose
                    // the date the picker opens on.
                    pickingFromDate = true;
                    showDatePicker();
                    break;
                case (R.id.ll_to):
                    pickingFromDate = false;
                    showDatePicker();
                    break;
            }
    }

    /** Implement ViewPager page change listener. */
    public ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing.
                }

                // Show the page title and dim the arrow at either end of the pager.
                @Override
                public void onPageSelected(int position) {
                    // requireNonNull throws if the pager has no adapter, and that same adapter's
                    // count locates the last page. With only one page, position 0 is both the
                    // first and last page, so both arrows dim.
                    yearView.setText(Objects.requireNonNull(monthPager.getAdapter()).getPageTitle(position));
                    if (position == monthPager.getAdapter().getCount() - 1) {
                        AppHelper.applyImageTint(rightArrow, iconColor);
                        rightArrow.setAlpha(0.3F);
                    } else {
                        AppHelper.applyImageTint(rightArrow, backgroundColor);
                        rightArrow.setAlpha(1F);
                    }
                    if (position == 0) {
                        AppHelper.applyImageTint(leftArrow, iconColor);
                        leftArrow.setAlpha(0.3F);
                    } else {
                        AppHelper.applyImageTint(leftArrow, backgroundColor);
                        leftArrow.setAlpha(1F);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing.
                }
            };

    /** User-defined methods below. */

    /** Load start/end date from database. */
    @SuppressLint("SetTextI18n")
    public final void loadDateRange() {
        // ORDER BY date with LIMIT 1 returns the earliest stored date, and the DESC query returns
        // the latest. The range therefore opens covering all history, because yyyyMMdd text sorts
        // in calendar order.
        startDate =
                databaseHelper.queryString(
                        "SELECT date FROM ekhist\n" + "ORDER BY date\n" + "LIMIT 1;");
        endDate =
                databaseHelper.queryString(
                        "SELECT date FROM ekhist\n" + "ORDER BY date DESC\n" + "LIMIT 1;");
        // The display form turns yyyyMMdd into yyyy/MM/dd, so 20240315 shows as 2024/03/15, while
        // the fields keep the unformatted value.
        fromDateView.setText(AppHelper.formatDate(startDate, "yyyyMMdd", "yyyy/MM/dd"));
        toDateView.setText(AppHelper.formatDate(endDate, "yyyyMMdd", "yyyy/MM/dd"));
    }

    // Show DatePicker subroutine.
    public final void showDatePicker() {
        // Each call builds a new picker, preset to the date of the side being edited.
        DatePicker datePicker = new DatePicker(this);
        datePicker.selectedDate = pickingFromDate ? startDate : endDate;
        DatePickerCallback callback =
                selectedDate -> {
                    if (pickingFromDate) {
                        startDate = selectedDate;
                        fromDateView.setText(AppHelper.formatDate(selectedDate, "yyyyMMdd", "yyyy/MM/dd"));
                    } else {
                        endDate = selectedDate;
                        toDateView.setText(AppHelper.formatDate(selectedDate, "yyyyMMdd", "yyyy/MM/dd"));
                    }
                };
        // The done listener receives both the picker and the callback. The callback is where the
        // chosen yyyyMMdd value reaches startDate or endDate and its label.
        datePicker.doneButton.setOnClickListener(new DatePickerDoneListener(datePicker, callback));
        // Stored so that onKeyDown can check this picker's visible flag and animate it away.
        datePopup = datePicker;
        datePicker.show(backgroundLayout);
    }

    // Close page subroutine.
    public final void closePage() {
        // The layer and done listeners are cleared so a tap during the exit animation cannot start
        // closing again; a cancel tap or back key then finds them cleared and does nothing.
        if (!doneButton.hasOnClickListeners()) return;
        layerView.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        Animation rlAnim = AnimationUtils.loadAnimation(this, R.anim.slide_exit_top_vertical);
        // The panel slides out while the dimming layer fades.
        dateRangePicker.startAnimation(rlAnim);
        rlAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_exit);
        layerView.startAnimation(rlAnim);
        // ChooseDateRangeFinishRunnable runs once the exit slide has had its full duration.
        layerView.postDelayed(new ChooseDateRangeFinishRunnable(this), dateRangePicker.getAnimation().getDuration());
    }
}
