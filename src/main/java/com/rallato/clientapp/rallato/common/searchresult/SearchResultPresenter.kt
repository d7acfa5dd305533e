/*
 * Presenter contract for a search result screen without filters: a single search call that takes
 * the key, an optional enterprise name, a paging helper and an optional state view.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface SearchResultPresenter : SearchPresenter, StateMarker {
    fun postDoSearch(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper,
        iStateView: StateViewApi?
    )
}
