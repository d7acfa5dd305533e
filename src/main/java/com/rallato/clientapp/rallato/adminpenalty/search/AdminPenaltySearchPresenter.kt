/*
 * Search presenter that reuses the common search flow but skips loading hot search keys when
 * resultType is one of two in-company search types.
 */
package com.rallato.clientapp.rallato.adminpenalty.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class AdminPenaltySearchPresenter(view: SearchResultView<*, *>, dataSource: SearchResultDataSource<*>, private val resultType: String) :
    SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    override fun loadHotSearchKeys() {
        // Any other resultType, including an unrecognized one, falls through to the default
        // hot-key loading.
        when (resultType) {
            "search_in_company_by_title",
            "search_in_company_bu_input" -> {
                // searches inside a company load no hot search keys
            }
            else -> super.loadHotSearchKeys()
        }
    }
}
