/*
 * Contract for the search data layer. Saving a key returns the stored record synchronously. Hot
 * and history keys arrive as RxJava Observables. History can be cleared outright.
 */
package com.rallato.clientapp.common.container.search

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.greendao.history.SearchItem
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface SearchDataSource : ViewMarker {
    /**
     * 缓存搜索词
     */
    fun saveHistorySearchKey(searchKey: String?): SearchItem

    /**
     * 获得热门搜索词
     */
    fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>>

    /**
     * 获得缓存搜索词
     */
    fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>>


    /**
     * 清除所有历史搜索记录
     */
    fun clearAllHistorySearchKey()
}
