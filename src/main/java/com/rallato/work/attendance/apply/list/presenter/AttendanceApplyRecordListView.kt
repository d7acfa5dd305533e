package com.rallato.work.attendance.apply.list.presenter

import com.rallato.work.attendance.bean.UserApplyRecordBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 展示申请记录列表
 * @ClassName AttendanceApplyRecordListView
 */
interface AttendanceApplyRecordListView<P : Detachable> : PresenterOwner<P>, MessageView {
    /**
     * 显示申请记录列表
     */
    fun showRecordList(list: List<UserApplyRecordBean>)
}
