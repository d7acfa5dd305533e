/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves.
 * A time picker: the wheels of a TimeSelectView; Submit hands the chosen time to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private TimeSelectView timeSelectView;

    public TimePickerView(PickerOptions options) {
        super(options, R.id.timepicker);
    }

    @Override
    protected void addWheels(ViewGroup container) {
        timeSelectView = new TimeSelectView(context);
        timeSelectView.setType(options.type);
        timeSelectView.setTextColorCenter(options.textColorCenter);
        timeSelectView.setRangDate(options.startDate, options.endDate);
        timeSelectView.setDate(options.date);
        timeSelectView.setTimeSelectChangeListener(options.timeSelectChangeListener);
        container.addView(timeSelectView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDate(Calendar date) {
        options.date = date;
        timeSelectView.setDate(date);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(timeSelectView.getTime(), clickView);
        }
    }
}
