/*
 * Declares the RxJava streams a conversation list listens to (account, session, user-info and
 * last-message changes). It also declares the one-shot requests it issues: load the list, fetch
 * one session, remove, mute or pin a session. No operation blocks; every call returns an
 * Observable, and the caller chooses when to subscribe.
 */
package com.rallato.clientapp.im.conversation

import com.rallato.clientapp.qim.api.account.bean.AccountEvent
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.session.bean.SessionListResult
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * Desc: 数据处理层
 */
interface CvsListDataSource : ViewMarker {
  /**
   * 登录/退出登录回调
   */
  fun obAccountChange(): Observable<AccountEvent>

  /**
   * 所有 session 相关变化控制器
   */
  fun obSessionChangeByAllSession(): Observable<SessionChangeEvent>

  /**
   * 请求单个会话
   */
  fun reqSingleCvs(sessionId: String): Observable<QSessionInfo?>

  fun reqRemoveSession(sessionId: String): Observable<Boolean>

  fun repNoDisturbingSession(sessionId: String, isMuteNotify: Boolean): Observable<Boolean>

  /**
   * forceNetData is passed through unchanged, and its handling is left to the implementation.
   */
  fun reqCvsListData(forceNetData: Boolean): Observable<SessionListResult>

  fun repOnTopSession(sessionId: String, isTop: Boolean): Observable<Boolean>

  /**
   * 所有用户信息变化
   */
  fun obUserInfoChangeByAllSession(): Observable<UserInfoEvent>

  /**
   * 所有会话最新消息变化
   */
  fun obLastNewMsgByAllSession(): Observable<MsgChangeEvent>

}
