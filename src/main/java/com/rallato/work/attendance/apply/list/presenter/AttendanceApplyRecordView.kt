/*
 * Presenter operations for the record list. Each call takes a state view and a paging helper, and
 * loads records either by type and status filters or by one tag.
 */
package com.rallato.work.attendance.apply.list.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * @ClassName AttendanceApplyRecordView
 */
interface AttendanceApplyRecordView:Detachable {

    /**
     * Filtered variant that uses the type and status ID lists.
     */
    fun showRecords(
        stateView: StateViewApi,
        pagingHelper: PagingDataHelper,
        typeIds: MutableList<String>,
        statusIds: MutableList<String>
    )

    /**
     * 按recordTag显示对应的记录
     */
    fun showRecordsByTag(stateView: StateViewApi, recordTag: String, pagingDataHelper: PagingDataHelper)
}
