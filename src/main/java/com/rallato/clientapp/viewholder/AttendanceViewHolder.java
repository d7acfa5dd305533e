/*
 * Shows one day of attendance. The date, weekday name and sign time go on one line, and a late or
 * early-leave tip appears only for data types 1 and 2. Weekday names come from a string array
 * loaded once in initViews. Clicks on the submit view report the row position parsed from the item
 * tag.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.work.attendance.bean.AttendanceDayItem;

public class AttendanceViewHolder extends BaseViewHolder {

    private TextView timeView;
    private TextView tipView;
    private TextView submitView;
    private String[] weekNames;

    public AttendanceViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    private void initViews() {
        Context context = itemView.getContext();
        // Weeks are 1-based: week 1 maps to weekNames[0], so the array needs as many entries as
        // the largest week value.
        weekNames = context.getResources().getStringArray(R.array.weeks);
        timeView = itemView.findViewById(R.id.time_tv);
        tipView = itemView.findViewById(R.id.tip_tv);
        submitView = itemView.findViewById(R.id.submit_apply);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        AttendanceDayItem attendanceDayItem = (AttendanceDayItem) data;
        StringBuilder timeStr = new StringBuilder();
        // The brackets and spaces are always appended, so with week 3 and a null sign time the
        // text is the date, " (", the third name, then ") " with its trailing space.
        timeStr.append(attendanceDayItem.getAttendanceDate())
                .append(" (")
                .append(attendanceDayItem.getWeek() == null ? "" : weekNames[attendanceDayItem.getWeek() - 1])
                .append(") ")
                .append(attendanceDayItem.getSignTime() == null ? "" : attendanceDayItem.getSignTime());
        timeView.setText(timeStr.toString());
        Integer dataType = attendanceDayItem.getDataType();
        // dataType is an Integer, so it is checked for null before being compared, to avoid
        // unboxing a null.
        if (dataType != null && (dataType == 1 || dataType == 2)) {
            tipView.setVisibility(View.VISIBLE);
            timeStr = new StringBuilder();
            // Type 1 gives the late-arrival text and type 2 the early-leave text, each followed by
            // the minutes and the minute unit; null minutes leave only the two texts.
            timeStr.append(dataType == 1 ? "上班迟到" : "下班早退")
                    .append(attendanceDayItem.getMinutes() != null ? attendanceDayItem.getMinutes() : "")
                    .append("分钟");
            tipView.setText(timeStr.toString());
        } else {
            // The tip is hidden here because a recycled row may still show the tip of an earlier
            // item.
            tipView.setVisibility(View.GONE);
        }
    }
}
