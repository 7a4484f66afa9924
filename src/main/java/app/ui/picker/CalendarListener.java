/*
 * Keeps a DatePicker's header text and selectedDate in step with the calendar: scrolling to
 * another month and tapping a day both show the date as yyyy-MM-dd and store the same day as
 * yyyyMMdd.
 */
package app.ui.picker;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Date;

import app.connect.AppHelper;

public class CalendarListener implements CompactCalendarView.CompactCalendarViewListener {
    public final DatePicker datePicker;

    public CalendarListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public void onMonthScroll(Date date) {
        datePicker.dateText.setText(AppHelper.formatDate(date, "yyyy-MM-dd"));
        datePicker.selectedDate = AppHelper.formatDate(date, "yyyyMMdd");
    }

    @Override
    public void onDayClick(Date date) {
        datePicker.dateText.setText(AppHelper.formatDate(date, "yyyy-MM-dd"));
        datePicker.selectedDate = AppHelper.formatDate(date, "yyyyMMdd");
    }
}
