/*
 * Search presenter for review decisions whose only change is skipping the hot-key load for two
 * in-company result types.
 */
package com.rallato.clientapp.rallato.reviewdecision

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

/**
 * <pre>
 *     desc   : 智能审查的逻辑结合：
 *          1. 搜索知识产品 和 公司百科中查看 知识产品引用情况  搜索框隐藏热搜
 * </pre>
 */
class ReviewDecisionSearchPresenter(view: SearchResultView<*, *>, dataSource: SearchResultDataSource<*>, private val resultType: String) :
    SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    override fun loadHotSearchKeys() {
        // For either in-company type nothing is requested, so no hot keys appear; any other value,
        // including an unknown one, falls through to the base load.
        when (resultType) {
            "search_in_company_bu_input", "search_in_company_by_title" -> {

            }
            else -> {
                super.loadHotSearchKeys()
            }
        }
    }

}
