package com.rallato.clientapp.im.search.record

import com.rallato.clientapp.common.container.search.BaseSearchDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * The chat record search's data: the text messages of every chat that hold the key, one row per chat,
 * from qim (local and server). It keeps no search history.
 */
class ChatRecordSearchDataSourceImpl : ChatRecordSearchDataSource, BaseSearchDataSource() {

    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem().apply { this.searchKey = searchKey }
    override fun clearAllHistorySearchKey() {
    }

    override fun reqDoSearch(curSearchKey: String, limit: Int): Observable<List<ChatRecordSearchBean>> =
            ApiHolder.msgApi.searchMsgsGroupedBySession(curSearchKey, limit)
                    .map { sessions -> sessions.entries.map { ChatRecordSearchBean(it.key, it.value) } }
}
