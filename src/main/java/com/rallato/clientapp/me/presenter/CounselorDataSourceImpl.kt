/*
 * Builds request maps for the followed-counselor list query and for the follow/unfollow action,
 * posts each map as JSON to a fixed backend path, and parses the reply into the contract's wrapper
 * beans. Each method returns an Observable for the caller to subscribe to.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import io.reactivex.Observable

class CounselorDataSourceImpl : ICounselorContract.IDataSource {


    /**查询关注顾问列表*/
    override fun queryCounselorItems(
        professionalType: Int,
        pagingDataHelper: PagingDataHelper
    ): Observable<ICounselorContract.CounselorItemWrapperBean> {
        // professionalType goes in as a string because the map is String to String. The paging
        // helper then writes its page fields into this same map, so the request carries both.
        val pairs = mutableMapOf("professionalModule" to professionalType.toString())
        pagingDataHelper.addPageParams(pairs)
        return api().postJson(
            "/qzd-bff-app/qzd/consultant/enterpriseAppConsultant/query/consultant/concern/list",
            pairs
        ).toBean(
            ICounselorContract.CounselorItemWrapperBean::class.java
        )
    }

    /**关注和取关某个关注*/
    override fun updateCounselorAttentionState(
        identifier: String,//关注的人员标识
        type: String,
        operationType: String
    ): Observable<ICounselorContract.CounselorBeanWrapperBean> {
        // All three arguments are forwarded unchanged. The caller decides what type and
        // operationType mean.
        val pairs = mutableMapOf<String, String>().apply {
            put("identifier", identifier)
            put("type", type)
            put("operationType", operationType)
        }
        return api().postJson(
            "/qzd-bff-app/qzd/consultant/enterpriseAppConsultant/concern",
            pairs
        ).toBean(
            ICounselorContract.CounselorBeanWrapperBean::class.java
        )
    }
}
