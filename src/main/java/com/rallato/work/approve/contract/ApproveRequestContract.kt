/*
 * Adds a setter for an integer request type to the apply-type list view, whose presenter is
 * detachable.
 */
package com.rallato.work.approve.contract

import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeListView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * description: 审批请求
 */
interface ApproveRequestContract<P : Detachable> : AttendanceApplyTypeListView<P> {
    fun setRequestType(requestType: Int)
}
