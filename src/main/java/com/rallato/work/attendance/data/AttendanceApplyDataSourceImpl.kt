/*
 * Fetches the process groups offered to the user by posting an empty JSON map to the process list
 * endpoint, parsing the reply into a wrapper bean with post, and mapping it to the wrapper's data
 * list. The class is open, and the monthly count data source extends it so that one object also
 * serves this query.
 */
package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as post
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeDataSource
import com.rallato.work.attendance.apply.presenter.AttendanceApplyUserContact
import com.rallato.work.attendance.bean.ProcessGroupBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.LinkedHashMap

open class AttendanceApplyDataSourceImpl : AttendanceApplyTypeDataSource {
    
    override fun queryApplyTypes(): Observable<List<ProcessGroupBean>> {
        val apiService = api()
        // The request has no parameters, so an empty map is sent as the JSON body.
        val body = LinkedHashMap<String, Any>()
        return apiService.postJson("/qzd-bff-app/qzd/v1/oa/process/getUserProcessList", body)
            .post(AttendanceApplyUserContact.WrapperListUserProcessGroupBean::class.java)
            .map(ApplyDataExtractor)
    }
    
    /**
     * Pulls out the list of [ProcessGroupBean] from the wrapper bean.
     */
    private object ApplyDataExtractor : Function<AttendanceApplyUserContact.WrapperListUserProcessGroupBean, List<ProcessGroupBean>> {
        /**
         * One singleton mapper is enough because it holds no state, so every queryApplyTypes call
         * reuses it.
         */
        override fun apply(bean: AttendanceApplyUserContact.WrapperListUserProcessGroupBean): List<ProcessGroupBean> {
            return bean.data
        }
    }
}
