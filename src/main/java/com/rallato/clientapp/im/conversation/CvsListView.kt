/*
 * Declares the callbacks a conversation list screen must handle. These cover showing list data,
 * ending a refresh, toggling the empty-state view, reacting to login or logout, and updating,
 * replacing or removing single rows. The screen is also bound to a presenter of type P.
 */
package com.rallato.clientapp.im.conversation

import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * Desc: 会话列表ui
 */
interface CvsListView<in P : CvsListPresenter> : PresenterOwner<P>, MessageView {
  // 显示列表
  fun refreshConversationList(netData: Boolean, data: MutableList<CvsListBean>)

  // 结束刷新
  fun finishRefresh(realFinish: Boolean, success: Boolean)

  // 显示列表空页面
  fun showStateView(realChange: Boolean)

  // 账号发生变化
  fun accountChange(isLogout: Boolean)

  // 刷新item
  fun notifyItemChanged2(position: Int, payLoad: Any? = null)

  // 刷新item
  fun refreshStaffConversation(first: CvsListBean?, payLoad: Any? = null)

  // 移除item
  fun notifyItemRemoved2(position: Int)

  fun notifyDataSetChanged2()

  fun hasRcyData(): Boolean

}
