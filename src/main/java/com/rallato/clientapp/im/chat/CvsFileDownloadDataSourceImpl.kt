/*
 * Streams download-progress updates for a single file message in one session. The session is
 * resolved lazily through ApiHolder. The progress observable keeps only file-download change
 * events whose message id matches the message given at construction. It then runs each match
 * through getMessage to confirm it is a user-origin file message before emitting it.
 */
package com.rallato.clientapp.im.chat

import android.content.Context
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

class CvsFileDownloadDataSourceImpl(context: Context, sessionId: String, qMsgInfo: MsgInfo?) : IBaseDataSourceImpl(),
    FileDownloadDataSource {

    /**
     * sessionId can be reassigned, but qSessionInfo reads it only once, on first access. Later
     * assignments do not change the session that the stream subscribes to.
     */
    var sessionId: String = sessionId
    val qMsgInfo: MsgInfo? = qMsgInfo

    /**
     * First accessed by initImFileMsgDownloadProgressObservable. If bindSessionInfo returns null,
     * that call throws IllegalAccessError with the session id in the message.
     */
    private val qSessionInfo: QSessionInfo by lazy {
        ApiHolder.session.bindSessionInfo(this.sessionId)
            ?: throw IllegalAccessError(String.format("error sessionId :%s", this.sessionId))
    }

    /**
     * When qMsgInfo is null, the filter compares each event's id with null. An event then passes
     * only if its own id is null.
     */
    override fun initImFileMsgDownloadProgressObservable(): Observable<MsgInfo> {
        return ApiHolder.msgService
            .getMsgChangeObservable(qSessionInfo.sessionId, MsgChangeEvent.MsgEventType.FileMsgDownloadProgressChange)
            .filter { it.msgInfo.getMessageIdInfo() == qMsgInfo?.getMessageIdInfo() }
            .map { getMessageUnion(it.msgInfo) }
    }

    /**
     * first() throws NoSuchElementException when getMessage returns an empty list, meaning the
     * event is not a user-origin file message. Inside map, this reaches the subscriber as an error
     * and ends the stream.
     */
    private fun getMessageUnion(msgInfo: MsgInfo): MsgInfo {
        return getMessage(msgInfo).first()
    }

    /**
     * Returns a list holding msgInfo only if it is a user-origin file message; otherwise the list
     * is empty. Any exception while reading the type enums is passed on to the caller.
     */
    fun getMessage(msgInfo: MsgInfo): MutableList<MsgInfo> {
        val fileMsgs = mutableListOf<MsgInfo>()
        try {
            when (msgInfo.getMsgTypeEnum()) {
                MsgOrigin.User -> {
                    when (msgInfo.getContentTypeEnum()) {
                        MsgContentType.File -> {
                            fileMsgs.add(msgInfo)
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            throw e
        }
        return fileMsgs
    }

}
