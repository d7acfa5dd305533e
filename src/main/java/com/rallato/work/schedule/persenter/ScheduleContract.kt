/*
 * Typed reply wrappers over Bean3, each overriding data with a concrete type and a starting value:
 * null for a single schedule, an empty string, or an empty list of day schedules.
 */
package com.rallato.work.schedule.persenter

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.work.schedule.bean.DaySchedule
import com.rallato.work.schedule.bean.ScheduleBean

/**
 * The schedule requests' replies (ScheduleDataSourceImpl, WorkBenchDataSourceImpl).
 */
interface ScheduleContract {

    class WrapperScheduleBean : Bean3<ScheduleBean?>() {
        override var data: ScheduleBean? = null
    }

    class WrapperStringBean : Bean3<String>() {
        override var data: String = ""
    }

    class WrapperListScheduleBean : Bean3<List<DaySchedule>>() {
        override var data: List<DaySchedule> = emptyList()
    }
}
