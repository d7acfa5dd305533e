/*
 * Declares the data-access contract for one chat screen. It covers sending, recalling, removing,
 * loading and querying messages, plus streams of session, user, mute and sticker changes. Nearly
 * every operation returns an RxJava Observable that a presenter subscribes to. Only
 * markSessionRead, getSessionInfo and getSessionId return directly. Many send and load methods
 * take the same parameters as the matching show methods of ChatView.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseListWrapBean
import com.rallato.clientapp.im.chat.bean.UserPhoneModel
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.face.bean.SingleFaceGroupChangeInfo
import com.rallato.clientapp.qim.api.msg.QMsgApi
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ChatDataSource : ViewMarker {
    fun checkSessionState(): Observable<Boolean>

    /**
     * observeSessionChange, observeSessionList and observeSessionInfo all emit SessionChangeEvent.
     * Callers can tell them apart only by the stream they subscribe to, not by the event type.
     */
    fun observeSessionChange(): Observable<SessionChangeEvent>

    fun observeSessionList(): Observable<SessionChangeEvent>

    fun observeSessionInfo(): Observable<SessionChangeEvent>

    /**
     * Both user streams emit UserInfoEvent. The current-user stream differs from the general
     * user-info stream only by which one is subscribed.
     */
    fun observeCurrentUser(): Observable<UserInfoEvent>

    fun observeUserInfo(): Observable<UserInfoEvent>

    /**
     * Each send method yields the resulting message as an ImMsgBaseBean. This holds whether the
     * input is a conversation bean, a face, custom content or a location.
     */
    fun sendCvsMsg(msg: CvsMsgBaseBean): Observable<ImMsgBaseBean>

    fun sendFaceMsg(face: QFaceInfo): Observable<ImMsgBaseBean>

    /**
     * Recall and removal report their outcome as a Boolean rather than as the changed message.
     */
    fun recallMsg(
        messageIdInfo: QMessageIdInfo,
    ): Observable<Boolean>

    /**
     * The QMsgApi.MsgLoadOp argument, named checkNetWork, is passed through to the load. The
     * result is a list wrapper bean rather than a single message.
     */
    fun updateMsgStatus(
        messageIdInfo: QMessageIdInfo,
        checkNetWork: QMsgApi.MsgLoadOp,
    ): Observable<ImMsgBaseListWrapBean>

    fun sendCustomMsg(
        sessionId: String,
        qMsgContentCustomInfoWrapper: QMsgContentCustomInfoWrapper,
    ): Observable<ImMsgBaseBean>

    fun getUserPhone(sessionId: String, username: String): Observable<UserPhoneModel>

    fun sendLocationMsg(
        sessionId: String,
        address: String,
        bizType: Double,
        needParam: Double,
    ): Observable<ImMsgBaseBean>

    /**
     * loadHistoryMsgs and the other list loaders emit whole lists. The page, after-timestamp and
     * query loaders instead emit values typed as single ImMsgBaseBean items.
     */
    fun loadMsgPage(
        sessionId: String,
        pageAfter: Int,
        pageSize: Int,
        businessType: Long,
    ): Observable<ImMsgBaseBean>

    fun loadMsgsAfter(
        sessionId: String,
        timestamps: Long,
    ): Observable<ImMsgBaseBean>

    /**
     * Takes a start timestamp, a Boolean endTime flag, a result limit, an Int isAnonymity value
     * and a Boolean reverse flag.
     */
    fun queryMsgs(
        sessionId: String,
        startTime: Long,
        endTime: Boolean,
        limit: Int,
        isAnonymity: Int,
        reverse: Boolean,
    ): Observable<ImMsgBaseBean>

    fun removeMsg(msgId: QMessageIdInfo): Observable<Boolean>


    /**
     * 标记会话已读
     *
     */
    fun markSessionRead(sessionId: String)

    /**
     * 拉取历史信息
     */
    fun loadHistoryMsgs(): Observable<List<ImMsgBaseBean>>

    /**
     * 获取最新消息
     */
    fun loadUnreadMsgs(): Observable<List<ImMsgBaseBean>>

    /**
     * 根据msgId获取消息
     */
    fun loadMsgById(msgId: String): Observable<ImMsgBaseBean>

    /**
     * 观察当前会话新消息（单条新消息）
     */
    fun observeNewMsg(): Observable<ImMsgBaseBean>

    /**
     * 观察第一条新消息
     */
    fun observeLatestMsg(): Observable<ImMsgBaseBean>

    /**
     * 获取当前Session
     */
    fun getSessionInfo(): QSessionInfo

    /**
     * 获取sessionId
     */
    fun getSessionId(): String

    /**
     * 获取 @消息
     */
    fun loadAtMsgs(): Observable<List<ImMsgBaseBean>>

    /**
     * 获取 置顶消息
     */
    fun loadPinnedMsgs(): Observable<List<ImMsgBaseBean>>

    /**
     * 获取 收藏的消息
     */
    fun loadFavoriteMsgs(): Observable<List<ImMsgBaseBean>>

    /**
     * 观察禁言状态
     */
    fun observeMuteState(): Observable<Boolean>

    /**
     * 观察表情变化
     */
    fun observeFaceInfo(): Observable<SingleFaceGroupChangeInfo>
}
