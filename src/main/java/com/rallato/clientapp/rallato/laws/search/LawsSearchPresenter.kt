/*
 * Search presenter that skips loading hot search keys for the two in-company result types and
 * otherwise defers to the shared presenter.
 */
package com.rallato.clientapp.rallato.laws.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class LawsSearchPresenter(
    view: SearchResultView<*, *>,
    dataSource: SearchResultDataSource<*>,
    private val resultType: String
) : SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(view, dataSource) {

    override fun loadHotSearchKeys() {
        // Matching is by exact string, so any other result type still loads hot keys.
        if (
            resultType != "search_in_company_by_title" &&
            resultType != "search_in_company_bu_input") {
            super.loadHotSearchKeys()
        }
    }

}
