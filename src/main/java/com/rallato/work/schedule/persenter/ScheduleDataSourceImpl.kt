/*
 * Implements the schedule data source by posting requests to the backend schedule endpoints and
 * reducing each response to the value the presenter needs. Create and update serialize the whole
 * ScheduleBean into a JSON request body, while detail, delete and list send small key-value maps
 * through postJson. Each response is converted by send into a bean class and then unwrapped by one
 * of the nested mapper objects, which return its data field.
 */
package com.rallato.work.schedule.persenter

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as send
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.work.schedule.bean.DaySchedule
import com.rallato.work.schedule.bean.ScheduleBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 日程安排
 */
open class ScheduleDataSourceImpl : ScheduleDataSource {
    /**
     * 创建日程安排
     */
    override fun createSchedule(schedule: ScheduleBean): Observable<String> {
        // The elvis fallback keeps the body argument non-null when the JSON helper returns null
        // for the bean.
        val json = JsonUtils.JsonParser.toJson(schedule) ?: ""
        // The body is marked as UTF-8 JSON so the endpoint reads it as the serialized bean;
        // updateSchedule builds its body the same way.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        // The response is read as a StringBean, and CreateResultMapper keeps only its data string,
        // which the presenter passes to onScheduleSaved.
        return api().postBody("/qzd-bff-app/qzd/v1/oa/schedule/createSchedule", body)
            .send(StringBean::class.java).map(CreateResultMapper)
    }

    /**
     * 修改
     */
    override fun updateSchedule(schedule: ScheduleBean): Observable<String> {
        val json = JsonUtils.JsonParser.toJson(schedule) ?: ""
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        // Same body as createSchedule; only the endpoint path and the mapper differ.
        return api().postBody("/qzd-bff-app/qzd/v1/oa/schedule/updateSchedule", body)
            .send(StringBean::class.java).map(UpdateResultMapper)
    }

    /**
     * 获取日程详情
     */
    override fun getScheduleDetail(scheduleId: String) = api().postJson(
        "/qzd-bff-app/qzd/v1/oa/schedule/scheduleDetail",
        mutableMapOf("scheduleId" to scheduleId),
    )
        .send(ScheduleContract.WrapperScheduleBean::class.java).map(ScheduleDetailMapper)


    /**
     * 删除
     */
    override fun deleteSchedule(scheduleId: String): Observable<String> =
        api().postJson("/qzd-bff-app/qzd/v1/oa/schedule/deleteSchedule", mutableMapOf("scheduleId" to scheduleId))
            .send(ScheduleContract.WrapperStringBean::class.java).map(DeleteResultMapper)


    /**
     * 查询总日程列表
     */
    override fun getScheduleList(time: String): Observable<List<DaySchedule>> {
        // The login info object is sent under the identifier key next to the requested date
        // string, so each list request carries both.
        val userInfo = IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()
        return api().postJson(
            "/qzd-bff-app/qzd/v1/oa/schedule/scheduleList",
            mutableMapOf("identifier" to userInfo, "date" to time)
        )
            .send(ScheduleContract.WrapperListScheduleBean::class.java).map(ScheduleListMapper)
    }

    /**
     * Returns an empty ScheduleBean when the response has no data, because a null returned from an
     * RxJava 2 map function ends the stream with an error.
     */
    object ScheduleDetailMapper : Function<ScheduleContract.WrapperScheduleBean, ScheduleBean> {
        override fun apply(it: ScheduleContract.WrapperScheduleBean): ScheduleBean {
            return it.data ?: ScheduleBean()
        }
    }

    /**
     * This mapper and the ones below return data as it is, with no fallback like the one in
     * ScheduleDetailMapper.
     */
    object CreateResultMapper : Function<StringBean, String> {
        override fun apply(it: StringBean): String {
            return it.data
        }

    }

    object UpdateResultMapper : Function<StringBean, String> {
        override fun apply(it: StringBean): String {
            return it.data
        }
    }

    object DeleteResultMapper : Function<ScheduleContract.WrapperStringBean, String> {
        override fun apply(it: ScheduleContract.WrapperStringBean): String {
            return it.data
        }
    }

    /**
     * Yields one request's list of days; SchedulePresenterImpl later joins several of these lists
     * into one.
     */
    object ScheduleListMapper : Function<ScheduleContract.WrapperListScheduleBean, List<DaySchedule>> {
        override fun apply(it: ScheduleContract.WrapperListScheduleBean): List<DaySchedule> {
            return it.data
        }
    }

}
