/*
 * Declares the conversation list actions the UI can trigger: loading the list, reloading a single
 * session, pinning, muting and removing sessions, and it inherits detach and state marker
 * contracts.
 */
package com.rallato.clientapp.im.conversation

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * Desc: 会话列表core
 */
interface CvsListPresenter : Detachable, StateMarker {
  // 请求会话列表
  fun reqCvsListData(forceNetData: Boolean, isRefresh: Boolean, stateView: StateViewApi)

  fun reqCvsList()

  fun reqSingleCvs2(sessionId: String)

  fun repOnTopSession(sessionId: String, isTop: Boolean)

  fun repNoDisturbingSession(sessionId: String, isMuteNotify: Boolean)

  fun removeSession(sessionId: String)
}
