/*
 * Search presenter that skips loading hot search keys for the two in-company result types and
 * otherwise uses the base presenter's loading.
 */
package com.rallato.clientapp.rallato.judgment.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

/**
 * desc   : 裁判文书搜索 presenter
 */
class JudgmentSearchPresenter(
    view: SearchResultView<*, *>,
    dataSource: SearchResultDataSource<*>,
    private val resultType: String
) : SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    override fun loadHotSearchKeys() {
        // The match is on exact strings, so any other value, including an unknown one, loads hot
        // keys.
        when (resultType) {
            "search_in_company_by_title",
            "search_in_company_bu_input" -> {
                // 企业内搜索场景不加载热搜
            }
            else -> {
                super.loadHotSearchKeys()
            }
        }
    }
}
