/*
 * Passes a search view and data source to the shared search presenter; calling start loads the
 * history search keys first and the hot keys second.
 */
package com.rallato.clientapp.rallato.subapp.search

import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultDataSource
import com.rallato.clientapp.rallato.common.searchresult.SearchResultView

class SubAppSearchPresenter(
    view: SearchResultView<*, *>,
    dataSource: SearchResultDataSource<*>,
    resultType: String
) : SearchCommonPresenterImpl<SearchResultView<*, *>, SearchResultDataSource<*>>(
    view,
    dataSource
) {

    fun start() {
        loadHistorySearchKeys()
        loadHotSearchKeys()
    }
}
