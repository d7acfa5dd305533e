/*
 * Describes what a chat screen must render: messages of each kind, recall and removal results,
 * loading state, toasts and errors. It also gives access to the current session and extends the
 * library's Detachable and StateMarker interfaces.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.msg.QMsgApi
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface ChatView : Detachable, StateMarker {
    fun showError(message: String)

    /**
     * 显示消息
     */
    fun showCvsMsg(msg: CvsMsgBaseBean)

    fun showFaceMsg(face: QFaceInfo)

    //撤回消息
    fun showRecalledMsg(messageId: QMessageIdInfo)

    /**
     * checkNetWork is a QMsgApi.MsgLoadOp, the same type that ChatDataSource.updateMsgStatus
     * takes.
     */
    fun showMsgStatus(messageIdInfo: QMessageIdInfo, checkNetWork: QMsgApi.MsgLoadOp)

    fun showCustomMsg(
        sessionId: String,
        qMsgContentCustomInfoWrapper: QMsgContentCustomInfoWrapper,
    )

    fun showUserPhone(sessionId: String, username: String)

    fun showLocationMsg(
        sessionId: String,
        address: String,
        bizType: Double,
        needParam: Double,
    )

    fun showMsgPage(
        sessionId: String,
        pageAfter: Int,
        pageSize: Int,
        businessType: Long,
    )

    /**
     * Receives the same six query arguments as ChatDataSource.queryMsgs, not the messages that
     * query returns. Likewise, showMsgPage and showMsgsAfter receive request arguments rather than
     * results.
     */
    fun showQueriedMsgs(
        sessionId: String,
        startTime: Long,
        endTime: Boolean,
        limit: Int,
        isAnonymity: Int,
        reverse: Boolean,
    )

    fun showRemovedMsg(msgId: QMessageIdInfo)

    fun showMsgsAfter(
        sessionId: String,
        timestamps: Long,
    )


    /**
     * 清空所有消息
     */
    fun clearMsgs()

    /**
     * 显示toast
     */
    fun showToast(message: String)

    /**
     * 显示进度条
     */
    fun showLoading()

    /**
     * 隐藏进度条
     */
    fun hideLoading()

    /**
     * 获取 sessionId
     */
    fun getSessionId(): String

    /**
     * 获取 sessionInfo
     */
    fun getSessionInfo(): QSessionInfo
}
