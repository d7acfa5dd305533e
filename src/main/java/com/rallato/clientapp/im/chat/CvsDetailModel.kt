package com.rallato.clientapp.im.chat

import android.content.Context
import com.rallato.clientapp.im.chat.bean.AsstMsgBean
import com.rallato.clientapp.im.chat.bean.CustomCardMsgBean
import com.rallato.clientapp.im.chat.bean.FaceMsgBean
import com.rallato.clientapp.im.chat.bean.FileMsgBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImageMsgBean
import com.rallato.clientapp.im.chat.bean.LocationMsgBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseListWrapBean
import com.rallato.clientapp.im.chat.bean.TextMsgBean
import com.rallato.clientapp.im.chat.bean.TipBean
import com.rallato.clientapp.im.chat.bean.VideoMsgBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.QMsgApi.MsgLoadOp
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSys
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.SessionDbHelper
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

/**
 * The chat screen's data: one session of qim, its messages as chat rows, and its changes.
 */
class CvsDetailModel(val context: Context, val sessionId: String) : IBaseDataSourceImpl() {

    /** The session, bound once; an unknown session id fails here, as the page needs one. */
    val sessionInfo: QSessionInfo by lazy {
        ApiHolder.session.bindSessionInfo(sessionId)
                ?: throw IllegalArgumentException("session not found: $sessionId")
    }

    /** A page of messages around the anchor, as chat rows. */
    fun loadMsgList(anchor: QMessageIdInfo, op: MsgLoadOp): Observable<ImMsgBaseListWrapBean> =
            ApiHolder.msgApi.loadMsgList(anchor, op).map { result ->
                // hasMore: earlier messages may be left; hasUnread: later ones (null: not known)
                ImMsgBaseListWrapBean(result.msgs.mapNotNull { toBean(it) }, result.hasMore, result.hasUnread)
            }

    /** This session's message events of the given kinds. */
    fun observeMsg(vararg types: MsgChangeEvent.MsgEventType): Observable<MsgChangeEvent> =
            ApiHolder.msgService.getMsgChangeObservable(sessionId, *types)

    fun observeSession(vararg types: SessionChangeEvent.SessionEventType): Observable<SessionChangeEvent> =
            ApiHolder.sessionManager.observeChangesFor(sessionId, *types)

    /** Keeps the typed text as the session's draft. */
    fun saveDraft(draft: String) {
        val session = sessionInfo.session
        if (session.draft.orEmpty() == draft) return
        session.draft = draft
        session.draftTime = if (draft.isEmpty()) 0 else System.currentTimeMillis()
        SessionDbHelper.updateSession(session)
    }

    /** The row of a message; a kind that the chat shows no row for gives null. */
    fun toBean(msg: MsgInfo): ImMsgBaseBean? {
        if (msg.isDeleted) return null
        if (msg.msgTypeEnum == MsgOrigin.System) {
            // a notice's body is a QMsgContentSys, whose msg is the text
            val tip = (msg.parseContent<Any?>() as? QMsgContentSys)?.msg ?: msg.content
            return TipBean(tip.orEmpty(), msg.messageIdInfo, msg.sendTime)
        }
        return when (msg.contentTypeEnum) {
            MsgContentType.Text -> TextMsgBean(sessionInfo, msg)
            MsgContentType.Image, MsgContentType.ImageGif -> ImageMsgBean(sessionInfo, msg)
            MsgContentType.Face, MsgContentType.Face2, MsgContentType.FaceGif -> FaceMsgBean(sessionInfo, msg)
            MsgContentType.Video -> VideoMsgBean(sessionInfo, msg)
            MsgContentType.File -> FileMsgBean(sessionInfo, msg)
            MsgContentType.Location -> LocationMsgBean(sessionInfo, msg)
            MsgContentType.Sound -> SoundMsgBean(sessionInfo, msg)
            MsgContentType.CustomCard -> CustomCardMsgBean(sessionInfo, msg)
            MsgContentType.Asst -> AsstMsgBean(sessionInfo, msg)
            else -> null
        }
    }
}
