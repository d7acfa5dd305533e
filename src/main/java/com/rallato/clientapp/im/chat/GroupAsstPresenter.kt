/*
 * Declares the callbacks that display group assistant messages, user info and an unread count.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.qim.api.user.bean.UserInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * Extends PresenterOwner<GroupAsstView> and MessageView, the same pairing that FileDownloadView
 * uses with its presenter type.
 */
interface GroupAsstPresenter : PresenterOwner<GroupAsstView>, MessageView {
    /**
     * 展示消息
     */
    fun showGroupAsstMsgs(msgs: List<GroupAsstMsgBean>)

    fun showUserInfo(userInfo: UserInfo)
    fun setUnreadCount(count: Int)
}
