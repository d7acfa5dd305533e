package com.rallato.clientapp.im

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.im.IMServiceProvider
import com.rallato.clientapp.im.common.SelectPersonItem
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.account.AccountDbHelper
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.helper.QimUtils
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import io.reactivex.Observable

/**
 * The im module's service (/im/service, the IMServiceProvider the other modules ask ARouter for), over qim:
 * unread counts, temporary messages to forward, groups, recent contacts, the IM user and server settings,
 * opening a chat and logging out of IM.
 */
@Route(path = "/im/service")
class ImServiceProviderImpl : IMServiceProvider {

    override fun init(context: Context?) {
    }

    /** The unread count of all sessions, now and on each change. */
    override fun obUnreadChange(): Observable<Int> =
        ApiHolder.sessionManager.observeChanges(SessionChangeEvent.SessionEventType.SessionTotalUnreadChange)
            .map { QSessionMsgUnread.getUnreadNumTotal() }
            .startWith(QSessionMsgUnread.getUnreadNumTotal())

    /** The mail assistant session's unread count, now and on each change. */
    override fun obEmailUnreadChange(): Observable<Int> =
        ApiHolder.sessionManager.observeChanges(SessionChangeEvent.SessionEventType.SessionTotalUnreadChange)
            .startWith(SessionChangeEvent(SessionChangeEvent.SessionEventType.SessionTotalUnreadChange))
            .map { ApiHolder.session.bindSessionInfo(SessionType.MAIL_ASST_SESSION_ID)?.msgUnreadCounts ?: 0 }

    override fun reportEmailRead(): Observable<Boolean> = ApiHolder.session.reportReadMsg(SessionType.MAIL_ASST_SESSION_ID)

    override fun obBusiPush(): Observable<String> = ApiHolder.globalManager.observeBusiPush().map { it.data }

    override fun getImServerConfig(): Map<String, String> = QimUtils.getServerConfig()

    override fun saveImServerConfig(info: Map<String, String>) = QimUtils.saveServerConfig(info)

    /** Makes a group of the picked people (another company's among them for an external group); emits its id. */
    override fun chatGroupMembersAndCreate(context: Context, isExt: Boolean, personBeans: MutableList<Any>?): Observable<String> {
        val members = personBeans.orEmpty().filterIsInstance<CommonSelectPersonBean>()
            .map { QUserIdPart(it.commonidentifier().orEmpty(), it.commonCompanyId().orEmpty()) }
        val created = if (isExt) {
            ApiHolder.groupApi.createGroupByNames(null, members.map { "${it.userId}:${it.companyId}" }.toTypedArray(), SessionType.Group, 0)
        } else {
            ApiHolder.groupApi.createGroup(null, members, SessionType.Group)
        }
        return created.map { it.groupId }
    }

    override fun saveVideo(filePath: String, imgWidth: Int, imgHeight: Int, duration: Long): Observable<String> =
        ApiHolder.msgApi.createTmpVideoMsg(filePath, imgWidth, imgHeight, duration).map { it.messageIdInfo.joinMessageId() }

    override fun saveImage(filePath: String, fileSize: Long, isOrigin: Boolean, imgWidth: Int, imgHeight: Int, isGif: Boolean): Observable<String> =
        ApiHolder.msgApi.createTmpImageMsg(filePath, fileSize, isOrigin, imgWidth, imgHeight,
            if (isGif) MsgContentType.ImageGif else MsgContentType.Image).map { it.messageIdInfo.joinMessageId() }

    override fun saveFile(filePath: String, realFileName: String?): Observable<String> =
        ApiHolder.msgApi.createTmpFileMsg(filePath, realFileName).map { it.messageIdInfo.joinMessageId() }

    override fun saveCustomCard(url: String?, icon: String?, title: String, desc: String, summary: String, summary2: String?): Observable<String> =
        ApiHolder.msgApi.sendCustomCardMsg(url, icon, title, desc, summary, summary2).map { it.messageIdInfo.joinMessageId() }

    /** Asks to join the group (the IM server adds the asker). */
    override fun applyJoinGroup(groupId: String, groupName: String, identifiers: List<String>, ownerId: String): Observable<Boolean> =
        ApiHolder.groupApi.checkGroupStatus(groupId)

    /** Adds members given as "userId:companyId"; emits the group's id. */
    override fun addGroupMember(groupId: String, identifier: List<String>): Observable<String> =
        ApiHolder.groupApi.addMemberNames(groupId, identifier.toTypedArray()).map { it.groupId }

    /** The people of the single chats whose name holds the key, at most limit, of the current company only if asked. */
    override fun searchRecentContactsBySession(key: String?, onlyCurCompany: Boolean, limit: Int): Observable<List<CommonSelectPersonBean>> =
        ApiHolder.session.searchSessionByKeyWithSessionType7Key(key, limit, SessionType.Single).map { sessions ->
            val companyId = AccountDbHelper.getCompanyId()
            sessions.mapNotNull { SessionType.splitSingleUserId(it.sessionId) }
                .filter { !onlyCurCompany || it.companyId == companyId }
                .mapNotNull { ApiHolder.userApi.getUserInfo(it.userId, it.companyId) }
                .map { SelectPersonItem(it, null) }
        }

    override fun uploadLog(beginTime: Long, endTime: Long) = ApiHolder.globalConfig.uploadLogs(beginTime, endTime)

    override fun skipToChatBySessionId(sessionId: String, context: Context) =
        QzdRouterHelper.openCvsDetail(sessionId, context = context)

    override fun saveImUserInfo(userId: String, userName: String?, companyId: String, nickName: String?, headPortrait: String?) =
        ApiHolder.userApi.saveUser(userId, userName, companyId, nickName, headPortrait)

    /** Stock Android has no launcher badge call; launchers badge the app from its notifications, which qim posts. */
    override fun setShortcutCount(context: Context, counts: Int) {
    }

    override fun performRefreshImUserInfo(userId: String, companyId: String) = ApiHolder.userApi.requestUserInfo(userId, companyId, true)

    /** The group a QR code names (its details, company and join mode), as JSON. */
    override fun getGroupInfoByCodeId(groupId: String): Observable<String> =
        ApiHolder.groupApi.fetchQrCodeGroup(groupId).map { Gson().toJson(it) }

    override fun imLogout(): Observable<Boolean> = ApiHolder.pathUtil.unBindAccount()
}
