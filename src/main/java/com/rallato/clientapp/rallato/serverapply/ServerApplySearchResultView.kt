/*
 * Presenter for consultant search results that keeps the base filtered-search behaviour but loads
 * no hot search keywords for the two in-company result types.
 */
package com.rallato.clientapp.rallato.serverapply

import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterView

/**
 * enableFilter is forwarded as saveHistory, so this flag controls history saving in the base
 * presenter.
 */
class ServerApplySearchResultView(
        filterView: FilterView<*>,
        view: SearchResultFilterView<*>,
        dataSource: SearchResultFilterDataSource<*>,
        private val resultType: String,
        enableFilter: Boolean
) : SearchCommonPresenterImplWithFilter(
        filterView,
        view,
        dataSource,
        
        saveHistory = enableFilter ) {

    /**
     * For the two in-company result types, nothing is loaded. Any other resultType falls back to
     * the base behaviour.
     */
    override fun loadHotSearchKeys() {
        when(resultType){
            "search_in_company_by_title", "search_in_company_bu_input" ->  { }
            else -> super.loadHotSearchKeys()
        }
    }
}
