package com.rallato.clientapp.im.search.group

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.im.search.bean.GroupSearchBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * The group search pages' data: the groups whose name or members match the key, from qim. Like the
 * single-chat search, it keeps no search history.
 */
class GroupSearchViewModel(application: Application) : AndroidViewModel(application), GroupSearchDataSource {

    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem().apply { this.searchKey = searchKey }
    override fun clearAllHistorySearchKey() {
    }

    override fun searchGroups(curSearchKey: String, limit: Int): Observable<MutableList<GroupSearchBean>> =
            ApiHolder.groupApi.searchGroupsAndMembers(curSearchKey, limit)
                    .map { groups -> groups.mapTo(mutableListOf()) { GroupSearchBean(it) } }
}
