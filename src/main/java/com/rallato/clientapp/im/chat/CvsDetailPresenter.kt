/*
 * Connects the chat screen to qim. start() subscribes to the session's message and session
 * streams, to user and face changes, and to the unread total, through observe(). That helper
 * delivers each event on the main thread and keeps its subscription in compositeDisposable, along
 * with every load, send, recall and delete. Screen calls arrive only after start() has run. Every
 * call goes through the nullable view, so an event that lands after the view is gone does nothing.
 * The chat is reported read in four places: in start(), on resume, on a new message while the
 * screen is visible, and after the newest page loads while the screen is visible.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.face.QFaceChangeDispatcher
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.msg.QMsgApi.MsgLoadOp
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent.MsgEventType
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent.SessionEventType
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The chat screen's presenter over qim: loads pages, sends what the user writes, and hands the
 * session's message and session events, and changes of the user's faces, to the screen, with the other
 * sessions' unread total (the stored sessions that count unread, as the total does, less this one) as the
 * screen opens and on each change of the total. Creating it attaches it to the screen.
 */
class CvsDetailPresenter(view: CvsDetailContract.View, dataSource: CvsDetailModel) :
        IBasePresenterImpl<CvsDetailContract.View, CvsDetailModel>(view, dataSource), CvsDetailContract.Presenter {

    /**
     * The model's sessionInfo is a lazy value, so every call here returns the same bound object;
     * the first call throws for an unknown session id.
     */
    override fun sessionInfo(): QSessionInfo = mDataSource.sessionInfo

    override fun start() {
        // Draws the header first, synchronously, before any stream is subscribed.
        showConversation()
        // Rows with no bean (deleted messages or unshown kinds) are skipped, but read is still
        // reported when the screen is visible.
        observe(mDataSource.observeMsg(MsgEventType.NewMsg)) { event ->
            mDataSource.toBean(event.msgInfo)?.let { view?.onNewMessage(it, null) }
            if (view?.isViewVisible() == true) reportRead()
        }
        // Send-status and general status changes share the payload "message_state_change".
        observe(mDataSource.observeMsg(MsgEventType.MsgSendStatusChange, MsgEventType.MsgStatusChange)) { event ->
            mDataSource.toBean(event.msgInfo)?.let { view?.onMsgStateChange(it, "message_state_change") }
        }
        // Read-count changes use a different payload, "message_read_state_change", so the screen
        // is handed a distinct value for them.
        observe(mDataSource.observeMsg(MsgEventType.CountMsgReadChange)) { event ->
            mDataSource.toBean(event.msgInfo)?.let { view?.onMsgStateChange(it, "message_read_state_change") }
        }
        observe(mDataSource.observeMsg(MsgEventType.FileMsgUploadProgressChange)) { event ->
            mDataSource.toBean(event.msgInfo)?.let { view?.uploadProgress(it) }
        }
        observe(mDataSource.observeMsg(MsgEventType.FileMsgDownloadProgressChange)) { event ->
            mDataSource.toBean(event.msgInfo)?.let { view?.downloadProgress(it) }
        }
        observe(mDataSource.observeSession(SessionEventType.DelSession)) { view?.exitChat() }
        observe(mDataSource.observeSession(SessionEventType.ClearSessionMsg)) { view?.clearSessionMsg() }
        // Both event kinds only redraw the header from the bound sessionInfo(); the event itself
        // is not read.
        observe(mDataSource.observeSession(SessionEventType.SessionInfoChange, SessionEventType.SessionMemberCountChange)) {
            showConversation()
        }
        observe(mDataSource.observeSession(SessionEventType.SessionMsgHaveRead)) {
            // Passes the session's highest id read by the other side, as held by the bound session
            // object.
            view?.setupHasRead(sessionInfo().singleMaxHaveReadMessageIdLong)
        }
        observe(mDataSource.observeSession(SessionEventType.SessionMemberInfo)) { event ->
            event.members?.let { view?.notifyGroupMemberInfoChange(it) }
        }
        // This follows every user's changes, not only the members of this session.
        observe(ApiHolder.userManager.observeAllUserChange(UserInfoEvent.ChangeType.UserInfoChange)) { event ->
            event.userInfo?.let { view?.notifyUserChangeInfo(it) }
        }
        observe(QFaceChangeDispatcher.getInstance().observeFaceGroupChanges()) { view?.singleFaceGroupChange(it) }
        // startWith makes the count compute once immediately. concatMap runs the session-list
        // queries one after another, so results arrive in event order. Example: this session has 3
        // unread, B has 5 and counts unread, C has 2 and does not, so the screen gets 5.
        observe(ApiHolder.sessionManager.observeChanges(SessionEventType.SessionTotalUnreadChange)
                .startWith(SessionChangeEvent(SessionEventType.SessionTotalUnreadChange))
                .concatMap { ApiHolder.session.query7ReqSessionList(false, false) }) { list ->
            view?.refreshOtherUnreadCounts(list.sessions.filter { it.sessionId != mDataSource.sessionId && it.session.canCaleUnread() }
                    .sumOf { it.msgUnreadCounts })
        }
        reportRead()
    }

    private fun showConversation() {
        val info = sessionInfo()
        view?.refreshConversation(info.sessionId, info.conversationTypeEnum, info.icon, info.sessionName,
                info.memCount, info.hookPermission)
    }

    /** Marks this session read up to its last message. */
    private fun reportRead() {
        // Both the result and any error are dropped.
        ApiHolder.session.reportReadMsg(mDataSource.sessionId).subscribe({}, {}).add2Composite(compositeDisposable)
    }

    private fun <T> observe(source: Observable<T>, onNext: (T) -> Unit) {
        // An error is swallowed, and that stream then ends with no further events.
        source.observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, {}).add2Composite(compositeDisposable)
    }

    override fun queryMsgList(messageIdInfo: QMessageIdInfo, op: MsgLoadOp) {
        mDataSource.loadMsgList(messageIdInfo, op)
                .subscribe({
                    // The page is handed over before the refresh indicator is closed.
                    view?.refreshListData(it, op)
                    view?.refreshFinishSmartR(op)
                    // the newest page holds what came without a push: the open chat is read up to it
                    if (op == MsgLoadOp.MSG_LOCAL_LAST && view?.isViewVisible() == true) reportRead()
                }, {
                    // On failure only the indicator is closed, so pull-to-refresh never stays
                    // open.
                    view?.refreshFinishSmartR(op)
                })
                .add2Composite(compositeDisposable)
    }

    override fun refresh() {
        // An anchor holding only the session id, with MSG_LOCAL_LAST, asks for the newest page.
        queryMsgList(QMessageIdInfo.createOnlySessionId(mDataSource.sessionId), MsgLoadOp.MSG_LOCAL_LAST)
    }

    override fun onResume() {
        // Reports read on every resume, without checking visibility.
        reportRead()
    }

    override fun getDraft(): String? = sessionInfo().draft

    /**
     * The model skips the write when the draft is unchanged.
     */
    override fun saveDraft(draft: String) = mDataSource.saveDraft(draft)

    /** Each state of the message (sending, then sent or failed) replaces its row. */
    private fun send(source: Observable<MsgInfo>) {
        // Each emission becomes a row passed as a new message with "message_state_change". A null
        // bean skips the row, but the list still scrolls down. A failure shows its message, or the
        // exception's text if there is none.
        source.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ msg ->
                    mDataSource.toBean(msg)?.let { view?.onNewMessage(it, "message_state_change") }
                    view?.scrollToBottom()
                }, { e -> view?.showToast(e.message ?: e.toString()) })
                .add2Composite(compositeDisposable)
    }

    override fun sendText(content: String, customInfo: QMsgContentCustomInfoWrapper?) =
            send(ApiHolder.msgApi.sendTextMsg(mDataSource.sessionId, content, customInfo))

    override fun sendFace(face: QFaceInfo) = send(ApiHolder.msgApi.sendFace2Msg(mDataSource.sessionId, face))

    /**
     * isGif chooses the content type: ImageGif when true, Image otherwise.
     */
    override fun sendImage(path: String, size: Long, original: Boolean, width: Int, height: Int, isGif: Boolean) =
            send(ApiHolder.msgApi.sendImageMsg(mDataSource.sessionId, path, size, original, width, height,
                    if (isGif) MsgContentType.ImageGif else MsgContentType.Image))

    override fun sendVideo(path: String, width: Int, height: Int, duration: Long) =
            send(ApiHolder.msgApi.sendVideoMsg(mDataSource.sessionId, path, width, height, duration))

    override fun sendVoice(path: String, duration: Long) =
            send(ApiHolder.msgApi.sendSoundMsg(mDataSource.sessionId, path, duration))

    override fun sendFile(path: String) = send(ApiHolder.msgApi.sendFileMsg(mDataSource.sessionId, path))

    /**
     * A null title falls back to the address, so the address is sent as both title and address.
     */
    override fun sendLocation(title: String?, address: String, latitude: Double, longitude: Double) =
            send(ApiHolder.msgApi.sendLocationMsg(mDataSource.sessionId, title ?: address, address, latitude, longitude))

    /**
     * A resend goes through send() like a new message, so each of its states arrives as a row.
     */
    override fun showCvsMsg(bean: CvsMsgBaseBean) = send(ApiHolder.msgApi.resendMsg(bean.messageIdInfo()))

    override fun repeal(messageIdInfo: QMessageIdInfo) {
        // On success only the message's row is redrawn, by its id; a failure shows a toast.
        ApiHolder.msgApi.repealMsg(messageIdInfo)
                .subscribe({ view?.notifyDataChangedByQMessageIdInfo(messageIdInfo) }, { e -> view?.showToast(e.message ?: e.toString()) })
                .add2Composite(compositeDisposable)
    }

    override fun deleteMsg(messageIdInfo: QMessageIdInfo) {
        // Only a true result tells the screen. A false result or an error does nothing.
        ApiHolder.msgApi.deleteMsg(messageIdInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it) view?.deleteMsgSuccess(messageIdInfo) }, {})
                .add2Composite(compositeDisposable)
    }

    /** qim's user data holds no phone number, so the screen says none is available. */
    override fun callUser(userId: String, companyId: String) {
        // Answers null at once, without using userId or companyId.
        view?.phoneCallBack(null)
    }
}
