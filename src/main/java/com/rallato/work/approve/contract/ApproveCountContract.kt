/*
 * Joins the apply-type data source with a stream of integer approval counts.
 */
package com.rallato.work.approve.contract

import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeDataSource
import io.reactivex.Observable

interface ApproveCountContract : AttendanceApplyTypeDataSource {
    fun observeCount(): Observable<Int>
}
