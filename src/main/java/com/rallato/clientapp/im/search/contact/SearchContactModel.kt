/*
 * Searches single chats by name through qim's session API and wraps each session in a
 * ConstantBean. The history and hot-key members only satisfy SearchContact.DataSource and store
 * nothing.
 */
package com.rallato.clientapp.im.search.contact

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.im.search.contact.bean.ConstantBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * The contact search's data: the single chats whose name holds the key, from qim. It keeps no search
 * history.
 */
class SearchContactModel(application: Application) : AndroidViewModel(application), SearchContact.DataSource {

    /**
     * Observable.empty() completes without emitting, so subscribers get no list at all rather than
     * an empty one.
     */
    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    /**
     * Builds a SearchItem holding the key but saves it nowhere; the caller only gets the object
     * back.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem().apply { this.searchKey = searchKey }
    override fun clearAllHistorySearchKey() {
    }

    /**
     * Passes Int.MAX_VALUE as the limit, so no practical cap on the count is asked for. The rows
     * keep the order the session API returns.
     */
    override fun reqDoSearch(curSearchKey: String): Observable<MutableList<ConstantBean>> =
            ApiHolder.session.searchSessionByKeyWithSessionType7Key(curSearchKey, Int.MAX_VALUE, SessionType.Single)
                    .map { sessions -> sessions.mapTo(mutableListOf()) { ConstantBean(it) } }
}
