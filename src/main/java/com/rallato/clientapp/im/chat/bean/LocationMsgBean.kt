/*
 * Chat bean for location messages; it adds only the choice of item factory to the shared base.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.LocationMsgLeftItemFactory
import com.rallato.clientapp.im.LocationMsgRightItemFactory
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo

/**
 * 位置消息实体类
 *
 */
class LocationMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) : CvsMsgBaseBean(qSessionInfo, qMsgInfo) {
	
	/**
	 * Resolved once, on first access: self-sent messages get the right-side factory and others get
	 * the left-side one.
	 */
	override val holderMetaData by lazy { if (qMsgInfo.isSelfSend()) LocationMsgRightItemFactory() else LocationMsgLeftItemFactory() }
	
}
