/*
 * Callback contract for chat message events: sent, received and recalled messages, incoming plain
 * text, file bytes with their message id, and a refresh signal.
 */
package com.rallato.clientapp.im.common

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

/**
 * 消息回调接口
 */
interface MessageCallback {

    fun onMessageSent(bean: CvsMsgBaseBean)

    fun onMessageReceived(bean: CvsMsgBaseBean)

    fun onMessageRecalled(q :QMessageIdInfo)

    fun onTextReceived(text: String)

    fun onFileReceived(data:ByteArray, q :QMessageIdInfo)

    fun onRefresh()
}
