/*
 * Declares the data source for searching messages inside a single session, with no limit.
 */
package com.rallato.clientapp.im.search.single

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import io.reactivex.Observable

/**
 * @Description 聊天记录单个会话搜索数据源
 */
interface CvsDetailSearchDataSource : SearchDataSource {

    /**
     * Emits the matching messages of the session the implementation was built for.
     */
    fun reqDoSearch(curSearchKey: String): Observable<List<CvsSearchBean>>
}
