/*
 * Implements the search data source. It puts the search arguments and the helper's paging state
 * into query parameters for one GET request, then converts the response into the wrapper bean.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable

class CommonMarketSearchDataSourceImpl : BaseView(), CommonMarketSearchDataSource {
    override fun reqSearchData(
        searchKey: String,
        productTypeCode: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<out MarketServiceProjectBean.MarketServiceProjectWrapperBean> {
        val params = HashMap<String, String>()
        // currentPage and pageSize are converted to strings because the parameter map holds only
        // String values.
        params["currentPage"] = pagingDataHelper.getCurrentPage().toString()
        params["pageSize"] = pagingDataHelper.getPageSize().toString()
        params["productTypeCode"] = productTypeCode
        params["searchContent"] = searchKey

        // The class object passed as the second argument sets the bean type the response is
        // converted to.
        return ApiClient.convert(
            ApiClient.getService().get("/shop-search/search/product", params),
            MarketServiceProjectBean.MarketServiceProjectWrapperBean::class.java
        )
    }
}
