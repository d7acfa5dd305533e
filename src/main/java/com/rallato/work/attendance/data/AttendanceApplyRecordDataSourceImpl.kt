/*
 * Loads pages of attendance-apply records in two ways: by process codes and states, or by an
 * operate-type tag. Each query builds an ordered map and lets PagingDataHelper add the page
 * parameters. It then serializes the map with JsonUtils and posts it as a UTF-8 JSON request body.
 * The reply is parsed into WrapperAttendanceApplyRecordBean. The first query emits that bean
 * unchanged. The tag query writes its tag onto every returned record before emitting it, so code
 * downstream can tell which tag produced each record.
 */
package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as post
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.work.attendance.apply.list.presenter.IAttendanceApplyRecordContract
import com.rallato.work.attendance.apply.list.presenter.IAttendanceApplyRecordContract.WrapperAttendanceApplyRecordBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.LinkedHashMap

class AttendanceApplyRecordDataSourceImpl : IAttendanceApplyRecordContract.DataSource {
    
    override fun queryRecords(
        pagingDataHelper: PagingDataHelper,
        processCodes: MutableList<String>,
        states: MutableList<String>
    ): Observable<WrapperAttendanceApplyRecordBean> {
        // Values are typed Any because two of them are lists, so page fields go in through
        // addPageParamsObject, the variant that takes this map type.
        val body = LinkedHashMap<String, Any>()
        body["processCodes"] = processCodes
        body["states"] = states
        // Paging is added after the filters. LinkedHashMap iterates in insertion order, so filters
        // come before page fields.
        pagingDataHelper.addPageParamsObject(body)
        val mediaType = MediaType.parse("application/json;charset=utf-8")
        val json = JsonUtils.toJson(body) ?: ""
        val requestBody = RequestBody.create(mediaType, json)
        val apiService = api()
        val path = "/qzd-bff-app/qzd/v1/oa/record/getUserApplyAttendanceRecordList"
        return apiService.postBody(path, requestBody)
            .post(WrapperAttendanceApplyRecordBean::class.java)
            .map(RecordPassThrough)
    }
    
    override fun queryRecordsByTag(
        operateType: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<WrapperAttendanceApplyRecordBean> {
        // Every value here is a String, so the String-map variant addPageParams is used instead of
        // the Object one.
        val body = LinkedHashMap<String, String>()
        body["operateType"] = operateType
        pagingDataHelper.addPageParams(body)
        val mediaType = MediaType.parse("application/json;charset=utf-8")
        val json = JsonUtils.toJson(body) ?: ""
        val requestBody = RequestBody.create(mediaType, json)
        val apiService = api()
        val path = "/qzd-bff-app/qzd/v1/oa/record/getUserApplyRecordList"
        return apiService.postBody(path, requestBody)
            .post(WrapperAttendanceApplyRecordBean::class.java)
            .map(OperateTypeTagger(operateType))
    }
    
    /**
     * Returns the wrapper bean unchanged.
     */
    private object RecordPassThrough : Function<WrapperAttendanceApplyRecordBean, WrapperAttendanceApplyRecordBean> {
        /**
         * Identity mapping: the bean that post produced is emitted as is.
         */
        override fun apply(bean: WrapperAttendanceApplyRecordBean): WrapperAttendanceApplyRecordBean = bean
    }
    
    /**
     * Unlike the singleton pass-through, this mapper carries the tag of one query, so each
     * queryRecordsByTag call makes its own instance.
     */
    private class OperateTypeTagger(private val operateType: String) :
        Function<WrapperAttendanceApplyRecordBean, WrapperAttendanceApplyRecordBean> {
        
        override fun apply(bean: WrapperAttendanceApplyRecordBean): WrapperAttendanceApplyRecordBean {
            // Changes each record in place, and an empty record list is returned untouched.
            // Example: tag "X" with three records emits the same bean, with operateType "X" on all
            // three.
            bean.data.records.forEach { it.operateType = operateType }
            return bean
        }
    }
}
