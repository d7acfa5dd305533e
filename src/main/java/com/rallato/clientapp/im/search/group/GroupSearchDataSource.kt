/*
 * Declares the group search data source contract, returning an Observable list of group results
 * for a key and a limit.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.im.search.bean.GroupSearchBean
import io.reactivex.Observable

/**
 * 群组数据源
 */
interface GroupSearchDataSource: SearchDataSource {

    fun searchGroups(curSearchKey: String, limit: Int): Observable<MutableList<GroupSearchBean>>
}
