/*
 * Keeps the chosen year, month and day as ints and always clamps them into the range. The
 * constructor, the range and selection setters, and each wheel turn all pass through
 * clampSelection. The wheels show strings built from the range, and a wheel's value is treated as
 * an index into its list. That index is turned back into a date by adding the first allowed year,
 * month or day. refreshWheels rebuilds the three lists after each change, but does nothing until
 * makeCenterView has created the wheels.
 */
package cn.pelvelin.dialog.WheelPicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels between a start and an end date (1990-01-01 to 2050-12-31 unless set).
 * The month and day wheels only offer dates inside the range and the days of the chosen month.
 * Months and days are given as two digits ("01"). 确定 reports the date to the
 * OnYearMonthDayPickListener; the OnWheelListener hears every turn of a wheel.
 */
public class DatePicker extends WheelPickerDialog {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1990, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    /**
     * Months here count 1 to 12, unlike Calendar.MONTH, which starts at 0.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private boolean useWeight = true;
    /**
     * True by default, so turning the year resets the month and day to their first allowed values.
     */
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        clampSelection();
    }

    /** With true the three wheels share the width equally; otherwise each is as wide as it needs. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** With true turning the year (or month) puts the wheels after it back on their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        // The wheels are not refreshed here. A new range shows when makeCenterView runs or on the
        // next refresh.
        clampSelection();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        clampSelection();
    }

    /** The date the wheels start on, kept inside the range. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        clampSelection();
        refreshWheels();
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    private static String twoDigits(int v) {
        // Locale.US keeps ASCII digits whatever the device locale is, so 5 becomes "05".
        return String.format(Locale.US, "%02d", v);
    }

    // ---- the range ----

    private int firstMonth(int year) {
        // The start month applies only in the start year. In every other year the wheel starts at
        // January.
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, and day 1 keeps the date inside the month, so
        // getActualMaximum returns that month's length, such as 29 for February 2024. clear()
        // removes the current time fields first.
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The end day applies only in the end month. With an end date of 2024-02-10 the last day
        // is min(29, 10) = 10.
        return year == endYear && month == endMonth ? Math.min(days, endDay) : days;
    }

    private void clampSelection() {
        // An end year before the start year is raised to the start year, so years() always has at
        // least one entry.
        if (endYear < startYear) {
            endYear = startYear;
        }
        // Clamps year, then month, then day, because each bound depends on the values before it.
        // For a range from 2020-03-15 and a selection of 2020-01-20, the month becomes max(3, 1) =
        // 3 and the day max(15, 20) = 20, giving 2020-03-20.
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(firstMonth(selectedYear), Math.min(lastMonth(selectedYear), selectedMonth));
        selectedDay = Math.max(firstDay(selectedYear, selectedMonth),
                Math.min(lastDay(selectedYear, selectedMonth), selectedDay));
    }

    // ---- the wheels ----

    private List<String> years() {
        List<String> list = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            list.add(String.valueOf(y));
        }
        return list;
    }

    private List<String> months() {
        List<String> list = new ArrayList<>();
        for (int m = firstMonth(selectedYear); m <= lastMonth(selectedYear); m++) {
            list.add(twoDigits(m));
        }
        return list;
    }

    private List<String> days() {
        List<String> list = new ArrayList<>();
        for (int d = firstDay(selectedYear, selectedMonth); d <= lastDay(selectedYear, selectedMonth); d++) {
            list.add(twoDigits(d));
        }
        return list;
    }

    private void refreshWheels() {
        if (yearWheel == null) {
            return;
        }
        // Each wheel gets its list and the selection's position in it. For example, the year 1995
        // with a start year of 1990 sits at index 5.
        fill(yearWheel, years(), selectedYear - startYear);
        fill(monthWheel, months(), selectedMonth - firstMonth(selectedYear));
        fill(dayWheel, days(), selectedDay - firstDay(selectedYear, selectedMonth));
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        yearWheel = newWheel(years(), selectedYear - startYear);
        monthWheel = newWheel(months(), selectedMonth - firstMonth(selectedYear));
        dayWheel = newWheel(days(), selectedDay - firstDay(selectedYear, selectedMonth));
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            // With weight 1 and width 0, the three wheels split the row equally. Otherwise each
            // wheel takes its own content width.
            LinearLayout.LayoutParams lp = useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(wheel, lp);
        }
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The wheel value is an index, so index 5 with a start year of 1990 selects 1995.
                selectedYear = startYear + newVal;
                if (resetWhileWheel) {
                    selectedMonth = firstMonth(selectedYear);
                    selectedDay = firstDay(selectedYear, selectedMonth);
                }
                // Even without a reset, clampSelection pulls the month and day into the new year's
                // bounds. For example, 31 in a month of 30 days becomes 30.
                clampSelection();
                // The month and day lists depend on the year, so they are rebuilt before the
                // listener hears of the change.
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The index counts from the first month allowed in the chosen year. In the start
                // year with a start month of 3, index 2 means month 5.
                selectedMonth = firstMonth(selectedYear) + newVal;
                if (resetWhileWheel) {
                    selectedDay = firstDay(selectedYear, selectedMonth);
                }
                clampSelection();
                refreshWheels();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // days() lists only days inside the range for the current year and month, so the
                // index plus the first day is always a valid day. No clamp or refresh is needed
                // here.
                selectedDay = firstDay(selectedYear, selectedMonth) + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            // Year, month and day are sent as strings. Month and day use two digits, so March 5
            // arrives as "03" and "05".
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
