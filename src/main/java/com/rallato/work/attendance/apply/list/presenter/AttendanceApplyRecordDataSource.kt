package com.rallato.work.attendance.apply.list.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 数据源
 * @ClassName AttendanceApplyRecordDataSource
 */
interface AttendanceApplyRecordDataSource : ViewMarker {

    /**
     * 按类型和状态筛选查询记录
     */
    fun queryRecords(
        pagingHelper: PagingDataHelper,
        typeIds: MutableList<String>,
        statusIds: MutableList<String>
    ): Observable<IAttendanceApplyRecordContract.WrapperAttendanceApplyRecordBean>


    /**
     * 按标签查询记录
     */
    fun queryRecordsByTag(
        tag: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<IAttendanceApplyRecordContract.WrapperAttendanceApplyRecordBean>
}
