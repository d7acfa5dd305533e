/*
 * Presents search results by deferring to SearchCommonPresenterImpl, except that it skips hot
 * search keys for the two in-company result types.
 */
package com.rallato.clientapp.rallato.journal.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class SearchResultPresenter(
        view: SearchResultView<*, *>,
        dataSource: SearchResultDataSource<*>,
        private val resultType: String
) : SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(
        view,
        dataSource
) {
    /**
     * resultType must match exactly; any other string, even one that differs only in case, falls
     * through to the parent loader.
     */
    override fun loadHotSearchKeys() {
        when(resultType) {
            "search_in_company_bu_input","search_in_company_by_title" -> {
                // In-company searches load no hot search keys
            }
            else -> super.loadHotSearchKeys()
        }
    }
}
