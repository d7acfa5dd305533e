/*
 * Adds to the apply-type view a call that loads one date range while driving a state view.
 */
package com.rallato.work.attendance.count.presenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeView

interface  AttendanceCountStateView: AttendanceApplyTypeView{
    fun loadWithState(stateView: StateViewApi, startDate: String, endDate: String)
}
