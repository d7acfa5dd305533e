package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseListWrapBean
import com.rallato.clientapp.im.common.IMenuFunctionHandler
import com.rallato.clientapp.qim.api.common.bean.QPermission
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.face.bean.SingleFaceGroupChangeInfo
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.qim.api.msg.QMsgApi.MsgLoadOp
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.user.bean.UserInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseContract
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

/**
 * The chat screen (CvsDetailFragment) and its presenter: one session's messages, sending, recall,
 * delete and the session's changes.
 */
interface CvsDetailContract {

    interface View : IBaseContract.View<Presenter>, MessageView, IMenuFunctionHandler {
        /** A page of messages for the load operation. */
        fun refreshListData(data: ImMsgBaseListWrapBean, msgListQueryOp: MsgLoadOp)

        /** Ends the pull-to-refresh or load-more of the operation. */
        fun refreshFinishSmartR(msgListQueryOp: MsgLoadOp)

        /** A new message of this session (sent here or received). */
        fun onNewMessage(it: ImMsgBaseBean, payLoad: Any?)

        /** A message's send, read or recall state changed. */
        fun onMsgStateChange(it: ImMsgBaseBean, payLoad: Any)

        fun uploadProgress(msgBaseBean: ImMsgBaseBean)

        fun downloadProgress(msgBaseBean: ImMsgBaseBean)

        fun deleteMsgSuccess(qMessageIdInfo: QMessageIdInfo)

        /** Messages up to this id have been read by the other side. */
        fun setupHasRead(messageIdLong: Long)

        fun refreshConversation(sessionId: String, qConversationType: SessionType, sessionIcon: String?,
                                sessionName: String?, memCount: Int?, permission: QPermission)

        /** Unread count of the other sessions, shown on the back button. */
        fun refreshOtherUnreadCounts(counts: Int)

        fun notifyUserChangeInfo(userInfo: UserInfo)

        fun notifyGroupMemberInfoChange(groupMemberInfos: List<QGroupMemberInfo>)

        fun singleFaceGroupChange(groupChangeInfo: SingleFaceGroupChangeInfo)

        fun clearSessionMsg()

        fun scrollToBottom()

        fun phoneCallBack(phone: String?)

        /** The session is gone (removed, or this user left it). */
        fun exitChat()

        fun isViewVisible(): Boolean
    }

    interface Presenter : Detachable {
        fun start()

        fun sessionInfo(): QSessionInfo

        fun queryMsgList(messageIdInfo: QMessageIdInfo, op: MsgLoadOp)

        fun refresh()

        fun onResume()

        fun getDraft(): String?

        fun saveDraft(draft: String)

        fun sendText(content: String, customInfo: QMsgContentCustomInfoWrapper?)

        fun sendFace(face: QFaceInfo)

        fun sendImage(path: String, size: Long, original: Boolean, width: Int, height: Int, isGif: Boolean)

        fun sendVideo(path: String, width: Int, height: Int, duration: Long)

        fun sendVoice(path: String, duration: Long)

        fun sendFile(path: String)

        fun sendLocation(title: String?, address: String, latitude: Double, longitude: Double)

        /** Sends a failed message again (ResendConfirmCallback); the old row goes, the new one comes. */
        fun showCvsMsg(bean: CvsMsgBaseBean)

        fun repeal(messageIdInfo: QMessageIdInfo)

        fun deleteMsg(messageIdInfo: QMessageIdInfo)

        fun callUser(userId: String, companyId: String)
    }
}
