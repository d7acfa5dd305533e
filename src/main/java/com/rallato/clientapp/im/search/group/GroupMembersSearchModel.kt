/*
 * Searches one group's members through qim's group API and wraps each hit in a
 * GroupMembersSearchBean. The history members are stubs of the base data source.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.BaseSearchDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * The group member search's data: one group's members whose name holds the key, from qim. It keeps no
 * search history.
 */
class GroupMembersSearchModel : GroupMembersSearchDataSource, BaseSearchDataSource() {

    /**
     * Completes without emitting, so no history list reaches the page.
     */
    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    /**
     * Returns a SearchItem with the key that is never stored.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem().apply { this.searchKey = searchKey }
    override fun clearAllHistorySearchKey() {
    }

    /**
     * The key is handed to every bean as well, so each row carries the key next to its member.
     */
    override fun searchGroupMembers(groupId: String, curSearchKey: String): Observable<MutableList<GroupMembersSearchBean>> =
            ApiHolder.groupApi.queryMembers(groupId, curSearchKey, null, true, false)
                    .map { members -> members.mapTo(mutableListOf()) { GroupMembersSearchBean(it, curSearchKey) } }
}
