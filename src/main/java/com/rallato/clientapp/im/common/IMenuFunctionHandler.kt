package com.rallato.clientapp.im.common

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

/**
 * What a message's long-press menu asks of the chat screen.
 */
interface IMenuFunctionHandler {

    /** Forward the message (its id with the client message id). */
    fun msgForward(messageId: String)

    /** Recall one's own message. */
    fun repealMsg(message: CvsMsgBaseBean)

    fun msgDelete(message: CvsMsgBaseBean)

    /** The emoticon collection is full. */
    fun emoticonsOverLimit()

    /** Redraw the row of this message. */
    fun notifyDataChangedByQMessageIdInfo(qMessageIdInfo: QMessageIdInfo)

    /** A voice message's audio, to be turned into text. */
    fun translateWords(byte: ByteArray, messageId: QMessageIdInfo)

    /** Scroll the list to this message. */
    fun postListMoveTo(messageId: QMessageIdInfo)
}
