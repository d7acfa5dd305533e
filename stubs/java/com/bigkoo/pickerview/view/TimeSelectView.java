/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * The wheels of a time picker (year, month, day, hour, minute, second, as its type says) as one view;
 * it tells its listener each time the shown time changes.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectView extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar shown = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private OnTimeSelectChangeListener listener;

    public TimeSelectView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(column, newVal));
            wheels[i] = wheel;
            addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        setType(new boolean[]{true, true, true, false, false, false});
        update();
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public void setType(boolean[] type) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i < type.length && type[i] ? VISIBLE : GONE);
        }
    }

    public void setTextColorCenter(int color) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextColor(color);
        }
    }

    /** Limits the time to [start, end]; either may be null. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        clamp();
        update();
    }

    public void setDate(Calendar date) {
        shown.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        clamp();
        update();
    }

    public Date getTime() {
        return shown.getTime();
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.listener = listener;
    }

    private void onWheel(int column, int value) {
        int field = FIELDS[column];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        int day = shown.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            shown.set(Calendar.DAY_OF_MONTH, 1);
        }
        shown.set(field, value);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            shown.set(Calendar.DAY_OF_MONTH, Math.min(day, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
        update();
        if (listener != null) {
            listener.onTimeSelectChanged(shown.getTime());
        }
    }

    private void clamp() {
        if (start != null && shown.before(start)) {
            shown.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && shown.after(end)) {
            shown.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void update() {
        int year = shown.get(Calendar.YEAR);
        // With no range set, the year wheel here offers 100 years either side of the shown year,
        // unlike Android-PickerView, which defaults to 1900 through 2100.
        int from = start != null ? start.get(Calendar.YEAR) : year - 100;
        int to = end != null ? end.get(Calendar.YEAR) : year + 100;
        set(0, from, to, year);
        set(1, 1, 12, shown.get(Calendar.MONTH) + 1);
        set(2, 1, shown.getActualMaximum(Calendar.DAY_OF_MONTH), shown.get(Calendar.DAY_OF_MONTH));
        set(3, 0, 23, shown.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, shown.get(Calendar.MINUTE));
        set(5, 0, 59, shown.get(Calendar.SECOND));
    }

    private void set(int column, int min, int max, int value) {
        NumberPicker wheel = wheels[column];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }
}
