package com.rallato.work.help

import android.content.Context
import com.rallato.work.R
import com.rallato.work.schedule.bean.ScheduleNoticeBean

/**
 * The reminder choices of a schedule: "schedule_allday" for all-day schedules, "schedule_time" for the
 * others; the first one is the default.
 */
class ScheduleNoticeProvider private constructor() {

    fun getNotices(context: Context, scheduleType: String): List<ScheduleNoticeBean> {
        val res = context.resources
        val (titles, values) = if (scheduleType == "schedule_allday")
            R.array.schedule_notice_allday_titles to ALL_DAY_VALUES
        else
            R.array.schedule_notice_time_titles to TIME_VALUES
        return res.getStringArray(titles).mapIndexed { i, title -> ScheduleNoticeBean(title, values[i]) }
    }

    companion object {
        @JvmField
        val notices = ScheduleNoticeProvider()

        private val ALL_DAY_VALUES = longArrayOf(-540, 900, 2340, -1)
        private val TIME_VALUES = longArrayOf(0, 5, 15, 30, 60, 1440, -1)
    }
}
