package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

class GroupAsstDataSourceImpl(var sessionId: String) : IBaseDataSourceImpl(), GroupAsstContract.DataSource {

    /**
     * Not filtered by sessionId; callers receive user info changes from every session.
     */
    override fun obUserInfoChangeByAllSession(): Observable<UserInfoEvent> {
        return ApiHolder.userManager.observeAllUserChange(UserInfoEvent.ChangeType.UserInfoChange)
    }

    override fun getSessionInfo(): QSessionInfo {
        return qSessionInfo
    }

    // Fails hard when no session is bound to the given id
    private val qSessionInfo by lazy {
        // Resolved lazily on first use by getSessionInfo or reportReadMsg, so an unbound id throws
        // there rather than at construction; later calls reuse the same instance.
        ApiHolder.session.bindSessionInfo(sessionId) ?: throw IllegalAccessError(
            String.format(
                "error sessionId :%s",
                sessionId
            )
        )
    }

    override fun reqCvsListData(): Observable<List<GroupAsstMsgBean>> {
        // Wraps each group assistant item one-to-one in list order; an empty result yields an
        // empty list.
        return ApiHolder.groupApi.getAsstInfoList().map { list ->
            val newList = ArrayList<GroupAsstMsgBean>()
            list.forEach {
                newList.add(GroupAsstMsgBean(it))
            }
            newList
        }
    }

    override fun reportReadMsg(): Observable<Boolean> {
        return ApiHolder.session.reportReadMsg(qSessionInfo.sessionId)
    }

    /**
     * Also unfiltered; unread changes arrive for all sessions, not just this one.
     */
    override fun obSessionUnreadChangeByAllSession(): Observable<SessionChangeEvent> {
        return ApiHolder.sessionManager.observeChanges(SessionChangeEvent.SessionEventType.SessionUnreadChange)
    }
}
