/*
 * Search presenter that skips loading recommended keywords for two company-scoped result types and
 * otherwise behaves like the common presenter.
 */
package com.rallato.clientapp.rallato.standard.search

import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class StandardSearchPresenter(view: SearchResultView<*, *>, dataSource: SearchResultDataSource<*>, private val resultType: String) : SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    override fun loadHotSearchKeys() {
        // Any other resultType, including unknown strings, falls through to the normal loading.
        when (resultType) {
            "search_in_company_bu_input",
            "search_in_company_by_title" -> {
                // 这两种类型，不需要加载推荐词数据
            }
            else -> super.loadHotSearchKeys()
        }
    }
}
