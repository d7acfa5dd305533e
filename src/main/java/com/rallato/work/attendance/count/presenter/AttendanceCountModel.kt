/*
 * Declares a data source that, on top of the inherited apply-type data, emits the monthly count
 * for a date range.
 */
package com.rallato.work.attendance.count.presenter

import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeDataSource
import com.rallato.work.attendance.bean.MouthCountVO

/**
 * 月度统计
 *
 */
interface AttendanceCountModel: AttendanceApplyTypeDataSource {

    fun loadMouthCount(startDate: String, endDate: String): io.reactivex.Observable<MouthCountVO>
}
