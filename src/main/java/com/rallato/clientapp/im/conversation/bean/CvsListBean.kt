package com.rallato.clientapp.im.conversation.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.im.CvsListBaseMetaFactory
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.user.bean.UserInfo

/**
 * One row of the conversation list: a session with its last message and, for a single chat, the other
 * user. Rows are the same row when their session is; pinned rows sort first (latest pinned on top),
 * then by the session's sort value, newest first.
 */
class CvsListBean(val qSessionInfo: QSessionInfo) : HolderBean, Comparable<CvsListBean> {

    var lastMsgInfo: MsgInfo? = ApiHolder.msgApi.getLastMsgInfo(qSessionInfo.sessionId)

    var singleUserInfo: UserInfo? = if (qSessionInfo.conversationTypeEnum == SessionType.Single) {
        SessionType.splitSingleUserId(qSessionInfo.sessionId)?.let { ApiHolder.userApi.getUserInfo(it.userId, it.companyId) }
    } else null

    override val holderMetaData: HolderMetaData<*, *> by lazy { CvsListBaseMetaFactory() }

    fun isGroup(): Boolean = qSessionInfo.conversationTypeEnum == SessionType.Group

    fun isUserSession(): Boolean = qSessionInfo.isUserSession

    fun isFileAsst(): Boolean = qSessionInfo.conversationTypeEnum == SessionType.FILE

    fun unreadCount(): Int = qSessionInfo.msgUnreadCounts

    /** The user's name in a single chat (once known), else the session's name. */
    fun name(): String = singleUserInfo?.username?.takeIf { it.isNotEmpty() } ?: qSessionInfo.sessionName ?: ""

    fun getFullName(): String = name()

    fun getLastTwoName(): String = name().takeLast(2)

    fun groupNameAndMembers(): String = "${name()}(${qSessionInfo.memCount})"

    fun faceImgUrl(): String = singleUserInfo?.headPortrait?.takeIf { it.isNotEmpty() } ?: qSessionInfo.icon ?: ""

    /** "@company" of a single chat's user from another company, without the "@"; "" otherwise. */
    fun getExternalContactCompanyLabelWithoutAt(): String {
        val companyId = SessionType.splitSingleUserId(qSessionInfo.sessionId)?.companyId ?: return ""
        if (companyId == AccountDbHelper.getCompanyId()) return ""
        return singleUserInfo?.company?.companyName ?: qSessionInfo.companyName ?: ""
    }

    override fun compareTo(other: CvsListBean): Int {
        val top = other.qSessionInfo.session.topNum.compareTo(qSessionInfo.session.topNum)
        return if (top != 0) top else other.qSessionInfo.sortValue.compareTo(qSessionInfo.sortValue)
    }

    override fun equals(other: Any?): Boolean = other is CvsListBean && other.qSessionInfo.sessionId == qSessionInfo.sessionId

    override fun hashCode(): Int = qSessionInfo.sessionId.hashCode()
}
