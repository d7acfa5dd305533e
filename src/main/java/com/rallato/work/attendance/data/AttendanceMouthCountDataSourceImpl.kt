/*
 * Loads the monthly attendance count for a company. It posts a two-key JSON map, parses the reply
 * into WrapperMouthCountVO and emits its data field. It extends the apply data source, so one
 * instance also answers queryApplyTypes for AttendanceApplyTypeDataSource callers.
 */
package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as post
import com.rallato.work.attendance.bean.MouthCountVO
import com.rallato.work.attendance.count.presenter.AttendanceCountModel
import com.rallato.work.attendance.count.presenter.IAttendanceMouthCountContract.WrapperMouthCountVO
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.LinkedHashMap

/**
 * Data source for the monthly attendance count.
 */
open class AttendanceMouthCountDataSourceImpl : AttendanceApplyDataSourceImpl(), AttendanceCountModel {

    override fun loadMouthCount(companyId: String, mouth: String): Observable<MouthCountVO> {
        val request = LinkedHashMap<String, String>()
        request["companyId"] = companyId
        // The mouth parameter is sent under the key "month", and only that key reaches the
        // request.
        request["month"] = mouth
        val endpoint = api().postJson("/qzd-bff-app/qzd/v1/oa/attendance/monthCount", request)
        return endpoint.post(WrapperMouthCountVO::class.java)
            .map(MouthCountDataExtractor)
    }
    
    /**
     * Pulls the [MouthCountVO] payload out of the backend wrapper.
     */
    private object MouthCountDataExtractor : Function<WrapperMouthCountVO, MouthCountVO> {
        /**
         * The mapper holds no state, so one singleton serves all loadMouthCount calls.
         */
        override fun apply(bean: WrapperMouthCountVO): MouthCountVO = bean.data
    }
}
