/*
 * Declares the presenter contract for the detail list. loadPublicityDetail takes the same query
 * inputs as the model's fetch, plus a StateViewApi that the parameter name calls the load-more or
 * target view.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.detail

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 描述：列表Presenter View 约定
 * */
interface DetailView :
    Detachable,
    StateMarker {
    fun loadPublicityDetail(
        keyword: String?,
        searchType: Int?,
        filterNavList: FilterNavListBean?,
        defaultCity: DefaultCityBean,
        pagingDataHelper: PagingDataHelper,
        loadMoreOrTargetView: StateViewApi
    )
}
