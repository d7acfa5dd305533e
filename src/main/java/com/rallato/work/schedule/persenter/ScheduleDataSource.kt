package com.rallato.work.schedule.persenter

import com.rallato.work.schedule.bean.DaySchedule
import com.rallato.work.schedule.bean.ScheduleBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 日程安排接口类
 */
interface ScheduleDataSource : ViewMarker {
    /**
     * 创建日程安排
     */
    fun createSchedule(schedule: ScheduleBean): Observable<String>

    /**
     * 更新日程信息
     */
    fun updateSchedule(schedule: ScheduleBean): Observable<String>

    /**
     * 获取日程详情
     */
    fun getScheduleDetail(scheduleId: String): Observable<ScheduleBean>

    /**
     * 删除日程
     */
    fun deleteSchedule(scheduleId: String): Observable<String>
    /**
     * 查询日程列表
     */
    fun getScheduleList(time: String): Observable<List<DaySchedule>>
}
