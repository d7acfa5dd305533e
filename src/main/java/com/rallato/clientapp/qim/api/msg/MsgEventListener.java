package com.rallato.clientapp.qim.api.msg;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.rallato.clientapp.qim.helper.CallbackSubscriber;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.rallato.clientapp.qim.proto.NewMsgSignal;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.rallato.clientapp.qim.proto.RepealMsgSignal;
import com.rallato.clientapp.qim.proto.SessionTag;
import com.rallato.clientapp.qim.proto.SingleReadSignal;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Singleton listener that turns pushed command packets into message change events and dispatches
 * them by session id or to the "all233" channel.
 */
public class MsgEventListener extends ListenerBase<MsgChangeEvent> {

    @SuppressLint("StaticFieldLeak")
    private static MsgEventListener instance;

    /** New chats whose session is asked of the server (main thread); see handleNewMsg. */
    private final Set<String> newChatsAsked = new HashSet<>();
    /** Per session, the last message pushed (main thread), and the last one that the server's stored unread count counts. */
    private final Map<String, Long> pushedUntil = new ConcurrentHashMap<>();
    private final Map<String, Long> serverCountedUntil = new ConcurrentHashMap<>();

    public synchronized static MsgEventListener getInstance() {
        if (instance == null) {
            synchronized (MsgEventListener.class) {
                if (instance == null) instance = new MsgEventListener();
            }
        }
        return instance;
    }

    private MsgEventListener() {
        {
            // Commands 516, 521 and 515 share handleNewMsg; only 521 passes isModify = true, which
            // re-fetches the single changed message instead of the list.
            disposables.add(ClientBootstrap.observePush(516).subscribeWith(new CallbackSubscriber<>(message -> handleNewMsg(message, "handleNewMsg", false), e -> {
                Log.e("QIM.QListenerBase", "handleNewMsg error, exception = %s", e);
            })));

            disposables.add(ClientBootstrap.observePush(521).subscribeWith(new CallbackSubscriber<>(message -> handleNewMsg(message, "handleMsgChange", true), e -> {
                Log.e("QIM.QListenerBase", "handleMsgChange error, exception = %s", e);
            })));

            disposables.add(ClientBootstrap.observePush(515).subscribeWith(new CallbackSubscriber<>(message -> handleNewMsg(message, "handleTranspondMsg", false), e -> {
                Log.e("QIM.QListenerBase", "handleTranspondMsg error, exception = %s", e);
            })));

            disposables.add(ClientBootstrap.observePush(514).subscribeWith(new CallbackSubscriber<>(this::handleRepealMsg, e -> {
                Log.e("QIM.QListenerBase", "handleRepealMsg error, exception = %s", e);
            })));

            disposables.add(ClientBootstrap.observePush(519).subscribeWith(new CallbackSubscriber<>(this::handleSingleSessionReadMsg, e -> {
                Log.e("QIM.QListenerBase", "handleSingleSessionReadMsg error, exception = %s", e);
            })));

            // Packets for command 528 are collected until 500 ms pass with none arriving, then
            // handled as one list, so a burst of read-count signals causes one database update.
            disposables.add(ClientBootstrap.observePush(528)
                    .buffer(ClientBootstrap.observePush(528).debounce(500, TimeUnit.MILLISECONDS))
                    .subscribeWith(new CallbackSubscriber<>(this::handleGroupSessionMsgReadSig, e -> {
                        Log.e("QIM.QListenerBase", "handleCountSessionReadMsg error, exception = %s", e);
                    })));
        }
    }

    /**
     * 消息撤回signal
     */
    private void handleRepealMsg(PushMessage inPkg) {
        try {
            RepealMsgSignal pb = RepealMsgSignal.parseFrom(inPkg.getBody());
            String messageId = pb.getMessageId();

            Log.i("QIM.QListenerBase", "handleRepealMsg, messageId:%s", messageId);

            QMessageIdInfo qMessageIdInfo = QMessageIdInfo.createByMessageId(messageId);
            // Marks the message as recalled before the session and listeners are updated, so they
            // read the recalled state.
            MsgDbHelper.updateMsgStatus(qMessageIdInfo, RepealState.Repealed);

            //更新qSession,删除相应的@我messageId
            QSession qs = SessionDbHelper.querySession(qMessageIdInfo.sessionId);
            if (qs != null) {
                // A recalled message must no longer count as an @-me mention in the session.
                qs.removeAtMeMessageIdLong(qMessageIdInfo.messageIdLong);
                SessionDbHelper.updateSession(qs);
            }

            MsgInfo msgInfo = ApiHolder.msgApi.getMsgInfo(qMessageIdInfo);
            if (msgInfo != null) {
                dispatchMsgSendStatusChange(msgInfo);

                // Any download of the recalled message is cancelled; its result and errors are
                // ignored.
                ApiHolder.msgApi.cancelDownload(msgInfo.getMessageIdInfo()).subscribe(b -> {
                }, e -> {
                });
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerBase", "handle new msg error, exception = %s", e);
        }
    }

    /**
     * 个人间的会话已读消息signal
     */
    private void handleSingleSessionReadMsg(PushMessage inPkg) {
        try {
            SingleReadSignal pb = SingleReadSignal.parseFrom(inPkg.getBody());
            String messageId = pb.getMessageId();
            SessionIdParts ip = SessionIdParts.parse(messageId);

            // Listeners are notified only when the stored highest read id actually changed.
            boolean change = SessionDbHelper.setSingleMaxHaveRead(ip.sessionId, ip.messageId);

            Log.i("QIM.QListenerBase", "handleSingleSessionReadMsg, messageId:%s,change:%s", messageId, change);
            if (change) {
                QSessionInfo qSessionInfo = ApiHolder.session.bindSessionInfo(ip.sessionId);
                if (qSessionInfo != null) {
                    ApiHolder.sessionManager.dispatchMsgHaveRead(qSessionInfo);
                }
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerBase", "handle single session msg readsig error, exception = %s", e);
        }
    }

    void dispatchMsgStatusChange(@NonNull MsgInfo msgInfo) {
        createChangeInfoAndDispatch(msgInfo, MsgChangeEvent.MsgEventType.MsgStatusChange);
    }

    void dispatchCountMsgReadChange(@NonNull MsgInfo msgInfo) {
        createChangeInfoAndDispatch(msgInfo, MsgChangeEvent.MsgEventType.CountMsgReadChange);
    }

    void dispatchFileMsgDownloadProgressChange(@NonNull MsgInfo msgInfo) {
        createChangeInfoAndDispatch(msgInfo, MsgChangeEvent.MsgEventType.FileMsgDownloadProgressChange);
    }

    /**
     * 新消息, MsgChange, 转发消息
     */
    private void handleNewMsg(PushMessage dataPacket, String logSuffix, boolean isModify) {
        try {
            NewMsgSignal array = NewMsgSignal.parseFrom(dataPacket.getBody());
            // Only the first entry of the signal is used to pick the session and message; an empty
            // signal is ignored.
            NewMsgSignal.MsgEntry firstPackage = QimUtils.firstOrNull(array.getMsgList());
            if (firstPackage == null) return;

            SessionIdParts parts = SessionIdParts.parse(firstPackage.getMessageId());
            String sessionId = parts.sessionId;

            QSession qSession = SessionDbHelper.querySession(sessionId);
            if (!isModify) {
                pushedUntil.merge(sessionId, parts.messageId, Math::max);
            }
            if (!isModify && newChatsAsked.contains(sessionId)) {
                // the new chat's fetch, once its session is stored, runs up to the server's last message
                return;
            }
            // A missing, temporary or deleted local session is first fetched from the server; its
            // messages are fetched then, only when the returned list contains this session id.
            if (qSession == null || qSession.isTmp() || qSession.isDeleted()) {
                if (!isModify) {
                    newChatsAsked.add(sessionId);
                }
                ApiHolder.session.reqSpecifySessionList(sessionId).subscribe(sessions -> {
                    if (!isModify) {
                        newChatsAsked.remove(sessionId);
                    }
                    for (QSessionInfo session : sessions) {
                        if (!sessionId.equals(session.getSessionId())) {
                            continue;
                        }
                        if (isModify) {
                            ApiHolder.msgApi.reqMsgAuto(sessionId, firstPackage.getMessageId());
                        } else {
                            // fetched and counted up to the server's last message as the list work, which a next
                            // message's fetch follows
                            ApiHolder.msgApi.reqMsgListAutoUntilLast(true, sessionId, parts.messageId);
                        }
                        break;
                    }
                }, e -> {
                    if (!isModify) {
                        newChatsAsked.remove(sessionId);
                    }
                    Log.i("QIM.QListenerBase", "handle %s,not has localQSession reqSpecifySessionList fail:%s", logSuffix, e);
                });
                Log.i("QIM.QListenerBase", "handle %s,not has localQSession reqSpecifySessionList", logSuffix);
            } else {
                if (isModify) {
                    ApiHolder.msgApi.reqMsgAuto(sessionId, firstPackage.getMessageId());
                } else {
                    // New or forwarded messages load the list up to the pushed message id, not
                    // just the first entry.
                    ApiHolder.msgApi.reqMsgListAutoUntilLast(true, sessionId, parts.messageId);
                }
                Log.i("QIM.QListenerBase", "handle %s, has localQSession and reqMsgListAuto", logSuffix);
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerBase", "handle %s error, exception = %s", logSuffix, e);
        }
    }

    void dispatchMsgSendStatusChange(@NonNull MsgInfo msgInfo) {
        createChangeInfoAndDispatch(msgInfo, MsgChangeEvent.MsgEventType.MsgSendStatusChange);
    }

    /**
     * 文件上传过程中的更新进度
     */
    void dispatchFileMsgUploadProgressChange(@NonNull MsgInfo msgInfo) {
        createChangeInfoAndDispatch(msgInfo, MsgChangeEvent.MsgEventType.FileMsgUploadProgressChange);
    }

    /**
     * 群、讨论组会话消息已读人次数量增加signal
     */
    private void handleGroupSessionMsgReadSig(List<PushMessage> inPkgs) {
        try {
            List<Pair<String, Integer>> countReadChangeInfos = new ArrayList<>();
            for (PushMessage inPkg : inPkgs) {
                try {
                    SessionTag pb = SessionTag.parseFrom(inPkg.getBody());
                    String messageId = pb.getName();
                    int msgReadCount = pb.getCount();
                    countReadChangeInfos.add(new Pair<>(messageId, msgReadCount));
                } catch (Exception ignored) {
                }
            }
            // Only the messages whose counts were actually updated come back, and each gets a
            // read-count event.
            List<QMsg> updatedQMsgList = MsgDbHelper.updateReadPersonCounts(countReadChangeInfos);
            for (QMsg qm : updatedQMsgList) {
                dispatchCountMsgReadChange(new MsgInfo(qm));
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerBase", "handle group session msg readsig error, exception = %s", e);
        }
    }

    private void createChangeInfoAndDispatch(@NonNull MsgInfo msgInfo, @NonNull MsgChangeEvent.MsgEventType qMsgChangeInfoType) {
        MsgChangeEvent msgChangeEvent = new MsgChangeEvent(qMsgChangeInfoType);
        msgChangeEvent.setMsgInfo(msgInfo);
        msgChangeEvent.setSessionId(msgInfo.getSessionId());
        // Events go out on the message's own session id, then the session's latest message is
        // checked again.
        dispatch(msgChangeEvent.getSessionId(), msgChangeEvent);

        Log.i("QIM.QListenerBase", "createChangeInfo7Dispatch7CheckLast ,qMsgChangeInfoType:%s,qMsgInfo:%s", qMsgChangeInfoType, msgInfo);
        checkLastMsgAndDispatch(msgInfo);
    }

    void checkLastMsgAndDispatch(@NonNull MsgInfo msgInfo) {
        String sessionId = msgInfo.getSessionId();
        QMsg lastQMsg = MsgDbHelper.getLatestNormalMsg(sessionId);
        if (lastQMsg != null) {
            QMessageIdInfo qMessageIdInfoSent = msgInfo.getMessageIdInfo();

            // The latest-message event fires when this message is newer than the stored latest, or
            // has the same server id and an equal or greater client id. For example, ids 10/3
            // against a stored 10/2 dispatch, while 9/5 does not.
            boolean moreThanLast = qMessageIdInfoSent.messageIdLong > lastQMsg.getMessageIdLong();
            if (moreThanLast
                    || (qMessageIdInfoSent.messageIdLong == lastQMsg.getMessageIdLong()
                    && qMessageIdInfoSent.clientMessageIdLong >= lastQMsg.getClientMsgIdLong())) {
                dispatchLastMsgChange(sessionId, new MsgInfo(lastQMsg));
            }
        } else {
            // With no normal message left in the session, listeners get a null latest message.
            dispatchLastMsgChange(sessionId, null);
        }
    }

    /**
     * The server's unread count was just stored for the session (on any thread): it counts the messages pushed until
     * now, those whose push the main thread has yet to handle too, so their fetch does not count them again.
     */
    public void serverCounted(@NonNull String sessionId) {
        QimSdk.getMainHandler().post(() -> serverCountedUntil.put(sessionId, pushedUntil.getOrDefault(sessionId, 0L)));
    }

    /**
     * 新消息处理
     */
    void dispatchManualNewMsg(boolean manualDispatchMsgUnreadCounts, boolean manualUpdateQSession, @NonNull String sessionId, @NonNull List<MsgInfo> qMsgInfos) {
        // An empty list dispatches nothing, not even a latest-message change.
        if (qMsgInfos.isEmpty()) return;

        QSession querySession = SessionDbHelper.querySession(sessionId);

        int otherMsgCount = 0;
        for (int i = 0; i < qMsgInfos.size(); i++) {
            MsgInfo msgInfo = qMsgInfos.get(i);
            //已删除就不要搞新消息了
            boolean deleted = msgInfo.isDeleted();
            if (deleted && i < qMsgInfos.size() - 1) {
                continue;
            }

            // A message adds to the unread count only if the session exists, the message is from
            // another user in a user session (any origin counts elsewhere), its id is above the locally
            // reported read id and the last one the server's stored count counts, and it is not a notice unless it
            // counts toward unread.
            if (!deleted && querySession != null
                    //用户会话需要为用户的消息才算，其他会话都算
                    && (!querySession.getConversationTypeEnum().isUserSession()
                    || msgInfo.getMsgTypeEnum().equals(MsgOrigin.User) && !msgInfo.isSelfSend())
                    && querySession.getLocalMaxReportReadMessageIdLong() < msgInfo.getMessageIdInfo().messageIdLong
                    && serverCountedUntil.getOrDefault(sessionId, 0L) < msgInfo.getMessageIdInfo().messageIdLong
                    && (!msgInfo.isNoticeMsg() || msgInfo.needCountUnread())) {
                otherMsgCount++;
            }
            // The session touch and unread update run once, on the last element, after
            // otherMsgCount has counted every message; a last element marked deleted is not
            // counted but still ends the batch.
            boolean lastMsg = i == qMsgInfos.size() - 1;
            if (lastMsg) {
                dispatchLastMsgChange(sessionId, msgInfo);
                if (querySession != null) {
                    if (manualUpdateQSession) {
                        SessionDbHelper.touchSession(querySession);
                        ApiHolder.sessionManager.dispatchSortChange(new QSessionInfo(querySession));
                    }
                    if (manualDispatchMsgUnreadCounts) {
                        // The new unread total is the count stored in the session read before the
                        // loop, plus the messages counted here.
                        ApiHolder.session.updateSessionMsgUnreadCounts(sessionId, querySession.getMsgUnreadCounts() + otherMsgCount);
                    }
                }
            }

            if (!deleted) {
                MsgChangeEvent msgChangeEvent = new MsgChangeEvent(MsgChangeEvent.MsgEventType.NewMsg);
                msgChangeEvent.setMsgInfo(msgInfo);
                msgChangeEvent.setSessionId(sessionId);
                dispatch(msgChangeEvent.getSessionId(), msgChangeEvent);
            }

        }

        Log.i("QIM.QListenerBase", "manualDispatchNewMsg, sessionId:%s,manualDispatchMsgUnreadCounts:%s,otherMsgCount:%s,qMsgInfosSize:%s",
                sessionId, manualDispatchMsgUnreadCounts, otherMsgCount, qMsgInfos.size());
    }

    private void dispatchLastMsgChange(@NonNull String sessionId, @Nullable MsgInfo qMsgInfo) {
        MsgChangeEvent msgChangeEvent = new MsgChangeEvent(MsgChangeEvent.MsgEventType.SESSION_LAST_MSG_CHANGE);
        msgChangeEvent.setMsgInfo(qMsgInfo);
        msgChangeEvent.setSessionId(sessionId);
        // Latest-message changes always go to the "all233" channel, so session-list observers get
        // them for every session.
        dispatch("all233", msgChangeEvent);

        Log.i("QIM.QListenerBase", "manualDispatchLastMsgChange, qMsgInfo:%s,qMsgChangeInfoType:%s",
                qMsgInfo, MsgChangeEvent.MsgEventType.SESSION_LAST_MSG_CHANGE);
    }

    /**
     * With no session id, this observes the "all233" channel.
     */
    public Observable<MsgChangeEvent> getMsgChangeObservable(@NonNull MsgChangeEvent.MsgEventType... types) {
        return getMsgChangeObservable("all233", types);
    }

    public Observable<MsgChangeEvent> getMsgChangeObservable(@NonNull String sessionId, @NonNull MsgChangeEvent.MsgEventType... types) {
        return observe(buildKey(sessionId, types));
    }

}
