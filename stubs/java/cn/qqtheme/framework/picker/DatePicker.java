// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: the year/month/day wheels
// are an android.app.DatePickerDialog within the range; changing the date reports the changed
// wheel(s) to the OnWheelListener, and the dialog's confirm button hands the date to the
// OnYearMonthDayPickListener as strings, month and day two-digit ("2019", "01", "01").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private long rangeStart, rangeEnd;
    private int startYear, year, month = 1, day = 1;
    private CharSequence title;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private DatePickerDialog dialog;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        year = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    // Paddings, weights and wheel reset tune the library's own wheel layout, which the platform
    // dialog replaces.
    public void setContentPadding(int leftAndRight, int topAndBottom) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        rangeStart = millis(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = millis(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) dialog.setTitle(text);
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return twoDigits(month);
    }

    public String getSelectedDay() {
        return twoDigits(day);
    }

    public void show() {
        DatePickerDialog.OnDateSetListener onSet = (view, y, m, d) -> {
            if (pickListener != null) pickListener.onDatePicked(String.valueOf(y), twoDigits(m + 1), twoDigits(d));
        };
        dialog = new DatePickerDialog(activity, onSet, year, month - 1, day) {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d) {
                super.onDateChanged(view, y, m, d);
                wheeled(y, m + 1, d);
            }
        };
        if (rangeStart != 0) dialog.getDatePicker().setMinDate(rangeStart);
        if (rangeEnd != 0) dialog.getDatePicker().setMaxDate(rangeEnd);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (title != null) dialog.setTitle(title);
        dialog.show();
    }

    private void wheeled(int y, int m, int d) {
        int oldYear = year, oldMonth = month, oldDay = day;
        year = y;
        month = m;
        day = d;
        if (wheelListener == null) return;
        // The year index counts from the year given to setRangeStart, so with no range start set
        // it equals the year itself, whereas in the library the index is a position in the year
        // wheel's list.
        if (y != oldYear) wheelListener.onYearWheeled(y - startYear, String.valueOf(y));
        if (m != oldMonth) wheelListener.onMonthWheeled(m - 1, twoDigits(m));
        if (d != oldDay) wheelListener.onDayWheeled(d - 1, twoDigits(d));
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
