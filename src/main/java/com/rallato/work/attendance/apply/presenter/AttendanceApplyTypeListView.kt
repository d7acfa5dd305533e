/*
 * View contract that owns a detachable presenter and gets grouped approval types through
 * showApplyTypes, plus MessageView messages.
 */
package com.rallato.work.attendance.apply.presenter

import com.rallato.work.attendance.bean.ProcessGroupBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface AttendanceApplyTypeListView<P : Detachable> : PresenterOwner<P>, MessageView {
    /**
     * 展示考勤审批的数据
     */
    fun showApplyTypes(list: List<ProcessGroupBean>)
}
