/*
 * Fetches one integer total by posting an empty JSON map to the apply-record total endpoint,
 * parsing the reply as an IntBean, and mapping it to that bean's data value. observeCount exposes
 * the result as the count for ApproveCountContract.
 */
package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.api.bean.IntBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.work.approve.contract.ApproveCountContract
import io.reactivex.Observable
import io.reactivex.functions.Function

class OaApproveDataSourceImpl : AttendanceApplyDataSourceImpl(), ApproveCountContract{
    /**
     * Holds no state, so one shared object serves every observeCount call.
     */
    object ApplyRecordTotalMapper: Function<IntBean, Int> {
        override fun apply(it: IntBean): Int {
            return it.data
        }

    }

    override fun observeCount(): Observable<Int> {
        return api().postJson("/qzd-bff-app/qzd/v1/oa/record/getApplyRecordTotal", mutableMapOf<String, Any>())
                .toBean(IntBean::class.java)
                .map(ApplyRecordTotalMapper)
    }
}
