package com.rallato.work.schedule.persenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.schedule.bean.ScheduleBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 日程安排接口类
 */
interface SchedulePresenter : Detachable {
    /**
     * 创建日程
     */
    fun createSchedule(stateView: StateViewApi?, schedule: ScheduleBean)

    /**
     * 更新日程
     */
    fun updateSchedule(stateView: StateViewApi?, schedule: ScheduleBean)

    /**
     * 获取日程详情
     */
    fun getScheduleDetail(stateView: StateViewApi?, scheduleId: String)
    /**
     * 删除日程
     */
    fun deleteSchedule(stateView: StateViewApi?, scheduleId: String)
    /**
     * 获取日程列表
     */
    fun loadSchedules(stateView: StateViewApi?, time: Array<String>, isGetMothData: Boolean?)
}
