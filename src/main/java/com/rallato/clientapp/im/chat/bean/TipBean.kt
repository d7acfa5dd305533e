/*
 * Represents a tip line in the chat list rather than a sent message. It always uses
 * TipMetaFactory, reports itself as neither local nor self-sent, and always counts as drawn. Its
 * time text is a relative format of sendTime. Equality and hash depend only on the message id
 * info, so two tips with the same id are equal whatever their text.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.TipMetaFactory
import com.rallato.clientapp.im.chat.holder.TipHolder
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * tip is the displayed text; sendTime feeds both messageSendTime and the formatted time string.
 */
class TipBean(val tip: CharSequence, val qMessageIdInfo: QMessageIdInfo, val sendTime: Long) :
    ImMsgBaseBean {
    override val holderMetaData: HolderMetaData<TipBean, TipHolder> by lazy {
        TipMetaFactory()
    }
    override var needShowTime = false
    override fun sessionId(): String = qMessageIdInfo.sessionId

    override fun isLocalMsg() = false

    override fun messageSendTime() = sendTime

    override fun isSelfSend() = false

    override fun messageIdInfo() = qMessageIdInfo

    /**
     * Always true, because the Boolean overload below ignores its argument.
     */
    override fun finishDraw() = true

    override fun finishDraw(b: Boolean) {
    }

    override fun msgSendTime(): String {
        return DateUtils2.formatRelativeTime(sendTime)
    }

    /**
     * Adds nothing beyond the base copy; a tip holds no local fields of its own.
     */
    override fun transferLocalField(imMsgBaseBean: ImMsgBaseBean) {
        super.transferLocalField(imMsgBaseBean)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Needs an exact class match, so subclass instances never compare equal; a null other
        // gives a null class and returns false.
        if (this::class.java != other?.let { it::class.java }) {
            return false
        }
        other as TipBean
        return qMessageIdInfo == other.qMessageIdInfo
    }

    /**
     * Kept in step with equals, which compares only qMessageIdInfo.
     */
    override fun hashCode(): Int {
        return qMessageIdInfo.hashCode()
    }

}
