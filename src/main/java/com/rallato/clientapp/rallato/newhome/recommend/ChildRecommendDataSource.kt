/*
 * Declares the data-source call that loads one page of technician and counselor recommendations
 * for a region and type.
 */
package com.rallato.clientapp.rallato.newhome.recommend

import com.rallato.clientapp.common.common.BasePagingDataHelper
import com.rallato.clientapp.rallato.newhome.recommend.bean.TechAndCounselorModel
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ChildRecommendDataSource : ViewMarker {

    /**
     * pagingDataHelper both shapes the request and is updated from the response.
     */
    fun postRecommend(regionCode: String, type: Int, pagingDataHelper: BasePagingDataHelper): Observable<List<TechAndCounselorModel>>

}
