/*
 * Chat bean for image messages. It picks a right- or left-side item factory by sender and exposes
 * the message content parsed as image content.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ImageMsgLeftItemFactory
import com.rallato.clientapp.im.ImageMsgRightItemFactory
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo

/**
 * 图片消息实体类
 *
 */
class ImageMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) : CvsMsgBaseBean(qSessionInfo, qMsgInfo) {
	
	/**
	 * Evaluated once, lazily: self-sent messages use the right-side factory and all others use the
	 * left-side one.
	 */
	override val holderMetaData by lazy { if (qMsgInfo.isSelfSend()) ImageMsgRightItemFactory() else ImageMsgLeftItemFactory() }
	
	
	/**
	 * 图片消息内容
	 */
	fun imageContent(): QMsgContentImage {
		// The unchecked cast throws ClassCastException unless the parsed content is
		// QMsgContentImage, so this bean fits only image messages.
		return qMsgInfo.parseContent() as QMsgContentImage
	}
	
}
