/*
 * Contract for fetching one page of market product search results as an Observable.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface CommonMarketSearchDataSource : ViewMarker {

    /**
     * The page number and page size are read from pagingDataHelper rather than passed as separate
     * arguments.
     */
    fun reqSearchData(
        searchKey: String,
        productTypeCode: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<out MarketServiceProjectBean.MarketServiceProjectWrapperBean>
}
