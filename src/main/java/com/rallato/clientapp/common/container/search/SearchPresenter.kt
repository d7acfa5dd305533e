/*
 * Presenter contract for the search container: loading history and hot keys, saving one key, and
 * clearing all history.
 */
package com.rallato.clientapp.common.container.search

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface SearchPresenter : Detachable, StateMarker {
    /**
     * 获得缓存的搜索词记录
     */
    fun loadHistorySearchKeys()

    /**
     * 获得热门搜索词
     */
    fun loadHotSearchKeys()

    /**
     * 保存搜索关键词
     */
    fun saveHistorySearchKey(searchKey: String)

    /**
     * 清除所有搜索关键词
     */
    fun clearAllHistorySearchKey()

}
