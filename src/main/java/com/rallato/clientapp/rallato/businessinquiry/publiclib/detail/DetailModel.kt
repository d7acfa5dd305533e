/*
 * Declares the data-layer contract for the detail list. fetchPublicityDetail takes search text,
 * search type, filter selections, a default region and paging state, and returns an Observable of
 * the wrapped detail page. PublicityDetailModel implements it.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 包名：com.rallato.clientapp.rallato.businessinquiry.publiclib.detail
 */
interface DetailModel :
    ViewMarker {

    fun fetchPublicityDetail(
        keyword: String?,
        searchType: Int?,
        filterNavList: FilterNavListBean?,
        defaultCity: DefaultCityBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out PublicityDetailBean.PublicityDetailWrapperBean>
}
