/*
 * Adds a setter to the apply-type view that hands it a state view used to show request state.
 */
package com.rallato.work.approve.contract

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeView

/**
 * description: 审批的状态管理
 */
interface ApproveStateContract : AttendanceApplyTypeView {
    fun setStateView(stateView: StateViewApi)
}
