package com.rallato.clientapp.im.chat.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

/**
 * One row of the chat list (a message, a tip or a reminder), drawn by the holder its metadata names.
 */
interface ImMsgBaseBean : HolderBean {

    /** The send time shows above the row (more than five minutes after the row before it). */
    var needShowTime: Boolean

    /** Send time in ms. */
    fun messageSendTime(): Long

    /** Send time as the row shows it. */
    fun msgSendTime(): String

    fun messageIdInfo(): QMessageIdInfo

    fun sessionId(): String

    /** Not yet accepted by the server (sending or failed). */
    fun isLocalMsg(): Boolean

    fun isSelfSend(): Boolean

    /** The row's content has been laid out. */
    fun finishDraw(): Boolean

    fun finishDraw(draw: Boolean)

    /** Hands the fields kept only on the device to the bean that replaces this one in the list. */
    fun transferLocalField(imMsgBaseBean: ImMsgBaseBean) {
        imMsgBaseBean.needShowTime = needShowTime
    }
}
