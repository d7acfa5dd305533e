package com.rallato.work.schedule.persenter

import com.rallato.work.schedule.bean.DaySchedule
import com.rallato.work.schedule.bean.ScheduleBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 日程安排接口类
 */
interface ScheduleView<P : Detachable> : PresenterOwner<P>, MessageView {

    /**
     * 单日日程信息
     */
    fun showDaySchedule(schedule: DaySchedule)

    /**
     * 日程详情返回
     */
    fun showScheduleDetail(schedule: ScheduleBean)
    /**
     * 错误返回
     */
    fun showError(error: ApiException)
    /**
     * 保存日程回调
     */
    fun onScheduleSaved(scheduleId: String)

    /**
     * 删除日程回调
     */
    fun onScheduleDeleted(scheduleId: String)

    /**
     * 月份日程列表
     */
    fun showScheduleList(list: List<DaySchedule>)
}
