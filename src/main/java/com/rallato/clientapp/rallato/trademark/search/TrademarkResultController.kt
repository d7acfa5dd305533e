/*
 * Wraps the shared filter-aware search presenter for trademark results so that two result types
 * skip the inherited search step. The constructor passes the filter view, result view and data
 * source straight to SearchCommonPresenterImplWithFilter and keeps only resultType, which
 * postDoSearch checks on each call before delegating.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterView
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean

class TrademarkResultController(
    filterViewPresenter: FilterView<*>,
    view: SearchResultFilterView<TrademarkInQueryBean.TrademarkVo>,
    dataSource: SearchResultFilterDataSource<TrademarkInQueryBean.TrademarkVo>,
    private val resultType: String
) : SearchCommonPresenterImplWithFilter(filterViewPresenter, view, dataSource) {

    /**
     * Both skipped strings must match exactly; any other resultType reaches the parent with every
     * argument unchanged, including a null iStateView.
     */
    override fun postDoSearch(searchKey: String, enterpriseName: String?, filterNavGroupBean: FilterNavListBean, pagingDataHelper: PagingDataHelper, iStateView: StateViewApi?) {
        // Company-scoped result types do not search here
        if (resultType == "search_in_company_by_title" || resultType == "search_in_company_bu_input") {
            return
        }
        super.postDoSearch(searchKey, enterpriseName, filterNavGroupBean, pagingDataHelper, iStateView)
    }

}
