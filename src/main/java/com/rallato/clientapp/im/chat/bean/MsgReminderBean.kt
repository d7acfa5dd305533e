/*
 * Chat list entry for a message reminder. It carries only a message ID and answers every other
 * base query with a fixed value.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

/**
 * 消息提示实体类
 *
 */
class MsgReminderBean(val qMessageIdInfo: QMessageIdInfo) : ImMsgBaseBean {
	
	/**
	 * Starts false, so no time row is shown unless a caller sets it.
	 */
	override var needShowTime = false
	
	override val holderMetaData by lazy { ChatHolderFactory.MsgReminderMeta() }
	
	/**
	 * The reminder reports zero here and an empty string from msgSendTime().
	 */
	override fun messageSendTime(): Long = 0L
	
	override fun messageIdInfo(): QMessageIdInfo = qMessageIdInfo
	
	override fun msgSendTime(): String = ""
	
	override fun isSelfSend(): Boolean = false
	
	override fun isLocalMsg(): Boolean = false
	
	/**
	 * Always reports drawing as finished, and the setter below ignores its argument, so the flag
	 * never changes.
	 */
	override fun finishDraw(): Boolean = true
	
	override fun finishDraw(b: Boolean) {
	}
	
	override fun sessionId(): String = qMessageIdInfo.sessionId
	
}
