/*
 * Declares the data source for chat record search, a search limited by a result count.
 */
package com.rallato.clientapp.im.search.record

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean
import io.reactivex.Observable

/**
 * @Description 聊天记录搜索数据源
 */
interface ChatRecordSearchDataSource : SearchDataSource {

    /**
     * Emits the matching chat records for the key, with at most limit items requested.
     */
    fun reqDoSearch(curSearchKey: String, limit: Int): Observable<List<ChatRecordSearchBean>>
}
