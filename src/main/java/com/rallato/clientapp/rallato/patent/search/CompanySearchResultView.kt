/*
 * Narrows the filter-enabled search presenter for company search. It always passes true and the
 * caller's highlight flag to the parent, and it skips loading hot search keys for two specific
 * result types.
 */
package com.rallato.clientapp.rallato.patent.search

import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImplWithFilter
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFilterView

/**
 * description: 企业搜索, search_in_company_by_title 与 search_in_company_bu_input 两个入口不加载热门搜索词.
 */
class CompanySearchResultView(
    filterView: FilterView<*>,
    view: SearchResultFilterView<*>,
    dataSource: SearchResultFilterDataSource<*>,
    private val resultType: String,
    markSearchKeyColor: Boolean
) : SearchCommonPresenterImplWithFilter(filterView, view, dataSource, true, markSearchKeyColor) {


    override fun loadHotSearchKeys() {
        // resultType is compared by exact string equality. Only the two listed values skip
        // loading, and every other value falls through to the parent's loadHotSearchKeys.
        when (resultType) {
            "search_in_company_by_title", "search_in_company_bu_input" -> {
                //  do nothing
            }
            else -> {
                super.loadHotSearchKeys()
            }
        }
    }
}
