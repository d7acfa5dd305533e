/*
 * Wraps one chat message together with its session so the chat list can show it. The time, id,
 * session id, local-status and sender answers all come from the wrapped MsgInfo, and so do
 * equality and hash. Subclasses supply the holder metadata. When a new bean replaces an old one,
 * transferLocalField carries the read flag over, because a new bean starts with hasRead false.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.qim.api.common.bean.UserDetail
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.vendor.utils.DateUtils2

/**
 * im会话 单条 消息 实体对象
 *
 * @param qSessionInfo 与消息关联的会话信息
 * @param qMsgInfo 基础消息对象
 */
abstract class CvsMsgBaseBean(val qSessionInfo: QSessionInfo, val qMsgInfo: MsgInfo) : ImMsgBaseBean {

    /** 是否需要在头部展示时间 */
    override var needShowTime = false

    override fun messageSendTime(): Long = qMsgInfo.sendTime

    override fun messageIdInfo(): QMessageIdInfo = qMsgInfo.messageIdInfo

    override fun sessionId(): String = qMsgInfo.sessionId

    /**
     * Formats the same sendTime that messageSendTime returns raw.
     */
    override fun msgSendTime(): String = DateUtils2.formatRelativeTime(qMsgInfo.sendTime)

    override fun isLocalMsg(): Boolean = qMsgInfo.sendStatusEnum.isLocal()

    override fun isSelfSend(): Boolean = qMsgInfo.isSelfSend()

    /** 当前消息是否已经被当前用户读取  */
    var hasRead = false

    /**
     * 重置自身属性
     *
     * @param imMsgBaseBean 新的 [ImMsgBaseBean] 对象
     */
    override fun transferLocalField(imMsgBaseBean: ImMsgBaseBean) {
        super.transferLocalField(imMsgBaseBean)
        // Other ImMsgBaseBean types receive only the base transfer, since they have no hasRead.
        if (imMsgBaseBean is CvsMsgBaseBean) {
            imMsgBaseBean.hasRead = hasRead
        }
    }

    /** 请求当前消息的发送者的人员信息 */
    fun reqSenderUserInfo(): UserDetail? {
        // The session hook is passed only if it implements MsgInfo.ContactResolver, otherwise null
        // is passed; the result may be null.
        return qMsgInfo.resolveContact(qSessionInfo, qSessionInfo.hook as? MsgInfo.ContactResolver)
    }

    /** 当前会话类型是否为 [SessionType.Single] */
    fun isSingleSession(): Boolean = qMsgInfo.sessionType == SessionType.Single

    /** 当前会话类型是否为 用户会话 */
    fun isUserSession(): Boolean = qMsgInfo.sessionType.isUserSession()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the classes must match, a FaceMsgBean and a FileMsgBean wrapping equal MsgInfo
        // are not equal.
        if (javaClass != other?.javaClass) return false
        if (other !is CvsMsgBaseBean) return false
        return qMsgInfo == other.qMsgInfo
    }

    /**
     * Matches equals, which also compares only qMsgInfo.
     */
    override fun hashCode(): Int = qMsgInfo.hashCode()

    /**
     * Always true; finishDraw(draw) stores nothing, so what is passed to it does not change this.
     */
    override fun finishDraw(): Boolean = true

    override fun finishDraw(draw: Boolean) {

    }
}
