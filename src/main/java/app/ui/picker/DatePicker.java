/*
 * Slide-up date chooser added into a caller's view group, with a dim overlay, a header showing the
 * date and a calendar. The constructor inflates the views, seeds selectedDate with today as
 * yyyyMMdd, reads the week start from preferences and resolves theme colors. show then attaches
 * the root, applies the colors and animates the panel in. CalendarListener rewrites selectedDate
 * and the header as the user scrolls or taps. animateVisibility(false) slides the panel out and
 * later detaches the root through DatePickerRemoveRunnable.
 */
package app.ui.picker;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talvinor.easykeep.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.connect.AppHelper;

public class DatePicker {
    public Activity activity;
    public ViewGroup parent;
    /**
     * Full-screen container inflated once and reused: it is added to parent on each show and
     * removed after each hide.
     */
    public View root;
    public FrameLayout overlay;
    public LinearLayout panel;
    public TextView dateText;
    public ImageView doneButton;
    public CompactCalendarView calendar;

    /**
     * Day kept as an eight-digit yyyyMMdd string; show, CalendarListener and
     * DatePickerDoneListener all rely on that format.
     */
    public String selectedDate;
    /**
     * Set by animateVisibility; it is true from the start of the entrance animation until the next
     * hide call.
     */
    public boolean visible;
    public int accentColor;
    public int backgroundColor;
    public int currentDayBackgroundColor;
    public int currentDayTextColor;
    public int selectedDayBackgroundColor;
    public int selectedDayTextColor;

    @SuppressLint("InflateParams")
    public DatePicker(Activity activity) {
        this.activity = activity;
        root = LayoutInflater.from(activity).inflate(R.layout.item_date_picker, null);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        visible = false;
        overlay = root.findViewById(R.id.fl_layer);
        panel = root.findViewById(R.id.ll_datePicker);
        dateText = root.findViewById(R.id.tv_date);
        doneButton = root.findViewById(R.id.iv_done);
        calendar = root.findViewById(R.id.ccv_calender);
        // AppHelper.now is read as yyyyMMddHHmmss and the time part is dropped, so only the day
        // remains.
        selectedDate = AppHelper.convertDateFormat(AppHelper.now(), "yyyyMMddHHmmss", "yyyyMMdd");
        SharedPreferences preferences = activity.getSharedPreferences("monFirstDate", Context.MODE_PRIVATE);
        String monFirstDate = preferences.getString("monFirstDate", "");
        // An empty or missing preference falls back to Calendar.MONDAY; any other value must be a
        // Calendar day constant written as digits, because a non-numeric string makes parseInt
        // throw NumberFormatException and the constructor fails.
        calendar.setFirstDayOfWeek(monFirstDate.isEmpty() ? Calendar.MONDAY : Integer.parseInt(monFirstDate));
        // Each theme color string goes through Color.parseColor, which throws
        // IllegalArgumentException on a malformed value; the calendar background and both day text
        // colors all reuse the font color.
        accentColor = Color.parseColor(AppHelper.getAccentColor(this.activity));
        backgroundColor = Color.parseColor(AppHelper.getFontColor(this.activity));
        currentDayBackgroundColor = Color.parseColor(AppHelper.getHighlightColor(this.activity));
        currentDayTextColor = Color.parseColor(AppHelper.getFontColor(this.activity));
        selectedDayBackgroundColor = Color.parseColor(AppHelper.getAccentColor(this.activity));
        selectedDayTextColor = Color.parseColor(AppHelper.getFontColor(this.activity));

        // Giving the header a listener that does nothing makes it clickable, so it consumes its
        // own taps.
        dateText.setOnClickListener(NoOpClickListener.INSTANCE);
        calendar.setListener(new CalendarListener(this));
        // The done icon gets the cancel listener, which only hides the picker and passes
        // selectedDate to no callback.
        doneButton.setOnClickListener(new DatePickerCancelListener(this));
    }

    /**
     * Adds root to parent, so it must not be called while root is still attached from an earlier
     * show; addView throws IllegalStateException for a view that already has a parent.
     */
    public void show(ViewGroup parent) {
        this.parent = parent;
        this.parent.addView(root);

        calendar.setUseThreeLetterAbbreviation(true);
        calendar.displayOtherMonthDays(true);
        calendar.setCalendarBackgroundColor(backgroundColor);
        calendar.setCurrentDayBackgroundColor(currentDayBackgroundColor);
        calendar.setCurrentDayTextColor(currentDayTextColor);
        calendar.setCurrentSelectedDayBackgroundColor(selectedDayBackgroundColor);
        calendar.setCurrentSelectedDayTextColor(selectedDayTextColor);

        AppHelper.tintBackgroundColor(panel, backgroundColor);
        AppHelper.tintBackgroundColor(dateText, backgroundColor);
        doneButton.setColorFilter(accentColor);
        dateText.setTextColor(accentColor);

        // Set the day text colors on the calendar's private controller via reflection
        try {
            // If either field is absent, the catch below logs the error and the calendar keeps its
            // default day colors; a null controller makes requireNonNull throw
            // NullPointerException, which is not caught.
            Field calendarControllerField = calendar.getClass().getDeclaredField("compactCalendarController");
            calendarControllerField.setAccessible(true);
            Object calendarController = calendarControllerField.get(calendar);
            Objects.requireNonNull(calendarController);
            Field calenderTextColorField = calendarController.getClass().getDeclaredField("calenderTextColor");
            Field otherMonthDaysTextColorField = calendarController.getClass().getDeclaredField("otherMonthDaysTextColor");
            otherMonthDaysTextColorField.setAccessible(true);
            // Days from adjacent months get the highlight color at 0.3 alpha, so they read dimmer
            // than the accent-colored days of the shown month.
            otherMonthDaysTextColorField.set(calendarController, AppHelper.withAlpha(Color.parseColor(AppHelper.getHighlightColor(activity)), 0.3f));
            calenderTextColorField.setAccessible(true);
            calenderTextColorField.set(calendarController, accentColor);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try {
            // SimpleDateFormat uses the default time zone, so the parsed Date is local midnight of
            // selectedDate; on failure date stays null and is still passed on.
            date = format.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        calendar.setCurrentDate(date);
        dateText.setText(AppHelper.convertDateFormat(selectedDate, "yyyyMMdd", "yyyy-MM-dd"));

        animateVisibility(true);
    }

    /**
     * Slides the panel's translationY over 500 ms between the screen height (fully below view) and
     * the screen height minus 310 dp, while the overlay fades. Example: on a 2000 px screen at 3x
     * density, 310 dp is 930 px, so the panel moves from 2000 to 1070.
     */
    public final void animateVisibility(boolean visible) {
        ObjectAnimator animator;
        this.visible = visible;
        if (this.visible) {
            animator = ObjectAnimator.ofFloat(panel, "translationY", AppHelper.getScreenHeight(activity), AppHelper.getScreenHeight(activity) - AppHelper.dpToPx(310F, activity));
            animator.setDuration(500);
            animator.start();
            overlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_enter));
            // The overlay's close-on-tap listener is attached only after the slide finishes, so
            // taps during the entrance cannot start a hide mid-animation.
            overlay.postDelayed(new DatePickerShowRunnable(this), animator.getDuration());
        } else {
            animator = ObjectAnimator.ofFloat(panel, "translationY", AppHelper.getScreenHeight(activity) - AppHelper.dpToPx(310F, activity), AppHelper.getScreenHeight(activity));
            animator.setDuration(500);
            animator.start();
            // Both close paths are disconnected at once, so extra taps during the exit cannot
            // start a second hide.
            overlay.setOnClickListener(null);
            doneButton.setOnClickListener(null);
            overlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_exit));
            // The root leaves parent only after the exit slide has run for its full duration.
            overlay.postDelayed(new DatePickerRemoveRunnable(this), animator.getDuration());
        }
    }
}
