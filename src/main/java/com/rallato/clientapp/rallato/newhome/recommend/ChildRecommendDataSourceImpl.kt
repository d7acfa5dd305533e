/*
 * Fetches one page of recommendations by posting region code, type and paging fields through
 * postJson, parsing the reply into the wrapper bean and emitting only its record list. The same
 * pagingDataHelper is used twice: first to add request fields, then in bindPagingData on the
 * parsed response.
 */
package com.rallato.clientapp.rallato.newhome.recommend

import com.rallato.clientapp.common.common.BasePagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.rallato.newhome.recommend.bean.TechAndCounselorModel
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

class ChildRecommendDataSourceImpl : IBaseDataSourceImpl(), ChildRecommendDataSource {

    override fun postRecommend(regionCode: String, type: Int, pagingDataHelper: BasePagingDataHelper): Observable<List<TechAndCounselorModel>> {
        val params = mutableMapOf<String, String>()
        params["regionCode"] = regionCode
        // The map holds only strings, so type is sent as its decimal text.
        params["type"] = type.toString()
        // This must run before postJson, or anything the helper puts into params would miss the
        // request.
        pagingDataHelper.addLegacyPageParams(params)
        // bindPagingData receives the whole wrapper before the map step, so paging data is read
        // before records are extracted.
        return api().postJson("qzd-bff-app/qzd/v1/techAndCounselor/app/techAndCounselorList", params)
            .toBean(TechAndCounselorModel.TechAndCounselorModelWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .map { it.data.records }
    }

}
