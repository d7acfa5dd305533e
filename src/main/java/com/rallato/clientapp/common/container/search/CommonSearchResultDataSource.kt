package com.rallato.clientapp.common.container.search

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import io.reactivex.Observable

/**
 * Base of the search result pages' data sources: a page gives its hot and history keys as
 * reqHotSearchKey/reqHistorySearchKey, and the container reads them through SearchDataSource.
 */
abstract class CommonSearchResultDataSource : SearchDataSource {

    abstract fun reqHotSearchKey(): Observable<MutableList<SearchKeyItemBean>>

    abstract fun reqHistorySearchKey(): Observable<MutableList<SearchKeyItemBean>>

    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> =
        reqHotSearchKey().map<List<SearchKeyItemBean>> { it }

    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> =
        reqHistorySearchKey().map<List<SearchKeyItemBean>> { it }
}
