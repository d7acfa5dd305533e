/*
 * Declares the data source contract that returns, as an RxJava Observable, a mutable list of
 * member search results for one group and one key.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean
import io.reactivex.Observable

/**
 * 群成员数据源
 */
interface GroupMembersSearchDataSource : SearchDataSource {

    fun searchGroupMembers(
        groupId: String,
        curSearchKey: String
    ): Observable<MutableList<GroupMembersSearchBean>>
}
