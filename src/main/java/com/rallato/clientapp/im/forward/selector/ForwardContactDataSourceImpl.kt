/*
 * Searches sessions by keyword through the shared session API and converts each returned session
 * into a ForwardBean. The mapper holds no state, so one companion instance is reused for every
 * search.
 */
package com.rallato.clientapp.im.forward.selector

import com.rallato.clientapp.im.forward.bean.ForwardBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.functions.Function

class ForwardContactDataSourceImpl : IBaseDataSourceImpl(), ForwardContactDataSource {
    override fun searchForwardContacts(keyword: String): Observable<List<ForwardBean>> {
        // Passes the keyword together with the Single, Group and FILE session types to the session
        // search, then maps the resulting session list.
        return ApiHolder.session
                .searchSessionByKeyWithSessionType7Key(
                        keyword,
                        2000,
                        SessionType.Single,
                        SessionType.Group,
                        SessionType.FILE
                )
                .map(SessionToForwardMapper.MAPPER)
    }

    private class SessionToForwardMapper : Function<List<QSessionInfo>, List<ForwardBean>> {
        /**
         * Builds a new list in the input's order with one ForwardBean per session, so an empty
         * session list gives an empty result.
         */
        override fun apply(it: List<QSessionInfo>): List<ForwardBean> {
            return ArrayList<ForwardBean>().apply {
                it.forEach {
                    add(ForwardBean(it))
                }
            }
        }

        companion object {
            val MAPPER = SessionToForwardMapper()
        }
    }
}
