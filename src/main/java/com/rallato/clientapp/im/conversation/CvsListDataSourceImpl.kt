/*
 * Implements the data source by forwarding each call to ApiHolder services and returning their
 * Observables unchanged. The one exception is reqSingleCvs, which answers from bindSessionInfo
 * when that returns a session and otherwise falls back to a list request. That fallback is reduced
 * to its first element by a shared mapper. The class holds no state of its own, so calls may come
 * in any order.
 */
package com.rallato.clientapp.im.conversation

import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.account.bean.AccountEvent
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.session.bean.SessionListResult
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Extends BaseView to satisfy the ViewMarker bound on CvsListDataSource.
 */
class CvsListDataSourceImpl : BaseView(), CvsListDataSource {

  override fun obAccountChange(): Observable<AccountEvent> {
    return ApiHolder.sharedStorage.observeAccountChange()
  }

  /**
   * Only these eight session event types reach subscribers, and any other SessionEventType is not
   * delivered through this stream.
   */
  override fun obSessionChangeByAllSession(): Observable<SessionChangeEvent> {
    return ApiHolder.sessionManager.observeChanges(
        SessionChangeEvent.SessionEventType.NewSession,
        SessionChangeEvent.SessionEventType.DelSession,
        SessionChangeEvent.SessionEventType.SessionMemberInfo,
        SessionChangeEvent.SessionEventType.ClearSessionMsg,
        SessionChangeEvent.SessionEventType.SessionInfoChange,
        SessionChangeEvent.SessionEventType.SessionSortChange,
        SessionChangeEvent.SessionEventType.SessionUnreadChange,
        SessionChangeEvent.SessionEventType.SessionMsgHaveRead
    )
  }

  override fun reqSingleCvs(sessionId: String): Observable<QSessionInfo?> {
    // When this returns a session, the Observable emits it once and completes without any network
    // request.
    val sessionInfo = ApiHolder.session.bindSessionInfo(sessionId)
    return if (sessionInfo != null) {
      Observable.just(sessionInfo)
    } else {
      // Falls back to a request for this one session and emits only the first result, or completes
      // without emitting if the list is empty.
      ApiHolder.session.reqSpecifySessionList(sessionId).filter { it.isNotEmpty() }.map(FirstSessionMapper.instance)
    }
  }

  override fun reqRemoveSession(sessionId: String): Observable<Boolean> {
    return ApiHolder.session.removeSession(sessionId)
  }

  override fun repNoDisturbingSession(sessionId: String, isMuteNotify: Boolean): Observable<Boolean> {
    return ApiHolder.session.repNoDisturbingSession(sessionId, isMuteNotify)
  }

  override fun reqCvsListData(forceNetData: Boolean): Observable<SessionListResult> {
    // The second argument is always true, whatever the caller asks for; only forceNetData varies.
    return ApiHolder.session.query7ReqSessionList(forceNetData, true)
  }

  override fun repOnTopSession(sessionId: String, isTop: Boolean): Observable<Boolean> {
    return ApiHolder.session.repOnTopSession(sessionId, isTop)
  }

  override fun obUserInfoChangeByAllSession(): Observable<UserInfoEvent> {
    // Subscribes to UserInfoChange only, across all users, not per session.
    return ApiHolder.userManager.observeAllUserChange(UserInfoEvent.ChangeType.UserInfoChange)
  }

  override fun obLastNewMsgByAllSession(): Observable<MsgChangeEvent> {
    return ApiHolder.msgService.getMsgChangeObservable(MsgChangeEvent.MsgEventType.SESSION_LAST_MSG_CHANGE)
  }

  /**
   * A single lazily created instance is reused for every fallback request, which works because the
   * mapper has no state.
   */
  private class FirstSessionMapper private constructor() : Function<List<QSessionInfo>, QSessionInfo?> {
    companion object {
      val instance: FirstSessionMapper by lazy { FirstSessionMapper() }
    }

    override fun apply(value: List<QSessionInfo>): QSessionInfo? {
      // Behind the isNotEmpty filter above, this always receives a non-empty list, so it returns
      // the first session.
      return value.firstOrNull()
    }
  }
}
