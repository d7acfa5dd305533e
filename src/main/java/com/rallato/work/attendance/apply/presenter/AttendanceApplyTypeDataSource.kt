package com.rallato.work.attendance.apply.presenter

import com.rallato.work.attendance.bean.ProcessGroupBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 考勤审批类型的数据源
 * @ClassName AttendanceApplyTypeDataSource
 */
interface AttendanceApplyTypeDataSource : ViewMarker {
    /**
     * 获取考勤审批类型的分组数据
     */
    fun queryApplyTypes(): Observable<List<ProcessGroupBean>>

}
