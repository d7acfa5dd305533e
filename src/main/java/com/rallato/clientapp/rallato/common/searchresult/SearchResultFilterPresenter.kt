/*
 * Presenter contract for a search screen with filters. It joins the plain search result presenter,
 * state marking and filter presenting, and adds a search that also takes the chosen filter group.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.mvp.FilterPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * Description: 搜索组件的发起消息的P
 */
interface SearchResultFilterPresenter : SearchPresenter, SearchResultPresenter,
    StateMarker, FilterPresenter {

    fun postDoSearch(
        searchKey: String,
        enterpriseName: String?,
        filterNavGroupBean: FilterNavListBean,
        pagingDataHelper: PagingDataHelper,
        iStateView: StateViewApi?
    )
}
