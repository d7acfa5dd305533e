/*
 * Binds the eight views of NewAttendanceCardFragment from source by id and clears them again in
 * unbind. These are the time label, the today icon, the attendance list, the empty-state layout
 * and its tip, the month and week calendars and the schedule layout.
 */
package com.rallato.work.attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.calendar.ScheduleLayout;
import com.rallato.clientapp.vendor.calendar.ScheduleRecyclerView;
import com.rallato.clientapp.vendor.calendar.month.MonthCalendarView;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;
import com.rallato.work.R;

public class NewAttendanceCardFragment_ViewBinding implements Unbinder {
    private NewAttendanceCardFragment target;

    @UiThread
    public NewAttendanceCardFragment_ViewBinding(NewAttendanceCardFragment target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", DrawableTextView.class);
        target.todayIv = Utils.findRequiredViewAsType(source, R.id.today_iv, "field 'todayIv'", ImageView.class);
        // The attendanceView field is bound to the generic recycler_view id and must be a
        // ScheduleRecyclerView, or the lookup throws.
        target.attendanceView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'attendanceView'", ScheduleRecyclerView.class);
        target.rLNoTask = Utils.findRequiredViewAsType(source, R.id.rlNoTask, "field 'rLNoTask'", RelativeLayout.class);
        target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'emptyTipTv'", TextView.class);
        // The month and week calendar views and the ScheduleLayout are all required; a layout
        // lacking any of them makes this constructor throw.
        target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
        target.wcvCalendar = Utils.findRequiredViewAsType(source, R.id.wcvCalendar, "field 'wcvCalendar'", WeekCalendarView.class);
        target.slSchedule = Utils.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ScheduleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewAttendanceCardFragment target = this.target;
        // unbind may run only once per binding; the target reference is dropped first, so a
        // repeated call fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views, so they are not held
        // once unbound.
        target.timeTv = null;
        target.todayIv = null;
        target.attendanceView = null;
        target.rLNoTask = null;
        target.emptyTipTv = null;
        target.mcvCalendar = null;
        target.wcvCalendar = null;
        target.slSchedule = null;
    }
}
