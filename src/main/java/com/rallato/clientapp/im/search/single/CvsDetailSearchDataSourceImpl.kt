/*
 * Searches messages of one session and wraps each hit together with that session's info. History
 * and hot search keys are not kept for this search, so their methods return empty or fresh values.
 * The session info is resolved lazily on first use and then shared by every result.
 */
package com.rallato.clientapp.im.search.single

import com.rallato.clientapp.common.container.search.BaseSearchDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.rallato.clientapp.im.service.ServiceBusiHelper
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.session.bean.QSession
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * @Description 聊天记录单个会话搜索数据源接口实现
 */
class CvsDetailSearchDataSourceImpl(val sessionId: String) : CvsDetailSearchDataSource, BaseSearchDataSource() {

    /**
     * Resolved once; when binding yields null an empty QSessionInfo is used, so results can still
     * be built.
     */
    private val qSessionInfo: QSessionInfo by lazy {
        ApiHolder.session.bindSessionInfo(sessionId, ServiceBusiHelper()) ?: QSessionInfo(QSession())
    }

    /**
     * Both observables complete without emitting, so no keys are delivered.
     */
    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    /**
     * Returns a new SearchItem without storing the key.
     */
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem()
    override fun clearAllHistorySearchKey() {
        // do nothing
    }

    override fun reqDoSearch(curSearchKey: String): Observable<List<CvsSearchBean>> {
        // Each message from the API becomes one CvsSearchBean that shares the same session info.
        return ApiHolder.msgApi.searchMsgList(curSearchKey, sessionId)
                .map { it.map { isMsg -> CvsSearchBean(isMsg, qSessionInfo) } }
    }
}
