/*
 * Keeps the stored session list and the server in step. Reads come from SessionDbHelper, and
 * query7ReqSessionList and reqSpecifySessionList write the server's sessions back into it. A local
 * change (remove, top, mute, unread, read) updates the stored QSession and recounts the total
 * unread into QSessionMsgUnread. It then dispatches through ApiHolder.sessionManager, and the
 * rep*, remove and report methods also queue the server call with QSessionWorkers. The
 * package-private *Server methods are bare HTTP calls that change nothing stored.
 */
package com.rallato.clientapp.qim.api.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.msg.MsgDbHelper;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionListHttpWrapper;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread;
import com.rallato.clientapp.qim.api.session.bean.SessionListResult;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.rallato.clientapp.qim.storage.DbManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话相关api: the session list (stored first, then the server's), single sessions, unread counts and read
 * reports, top, no-disturbing and removal. Local state changes at once and is dispatched; the server is told
 * by background work (QSessionWorkers).
 */
public class QApiSession {

    /** Saves a fetched list as the whole session list; the given observable is what the caller goes on with. */
    static void handleSessionList(@NonNull Observable<QSession> observable, @NonNull List<QSession> sessions) {
        // The sessions are stored before msgService and groupApi are told about them.
        SessionDbHelper.insertOrUpdateSessions(sessions, false);
        for (QSession s : sessions) {
            ApiHolder.msgService.serverCounted(s.getSessionId());
        }
        ApiHolder.groupApi.syncGroupsWithSessions(sessions);
    }

    /** Appends the sessions not in the merged list yet, keeping the order they come in. */
    static void mergeSessionLists(@NonNull List<QSession> mergedList, @NonNull List<QSession> sessions) {
        // Each incoming session is compared by sessionId with everything merged so far, including
        // ones this loop added, so repeats within sessions are dropped too: mergedList [A] and
        // sessions [B, A, B] give [A, B]. A null sessionId on a merged session makes equals throw.
        for (QSession s : sessions) {
            boolean known = false;
            for (QSession m : mergedList) {
                if (m.getSessionId().equals(s.getSessionId())) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                mergedList.add(s);
            }
        }
    }

    /** Keys a group member by user and company (MemberMapAccumulator). */
    static void addMemberToMap(@NonNull HashMap<String, QGroupMember> map, @NonNull QGroupMember member) {
        // The key is userId, "_", companyId, e.g. "u1_c9". A later member with the same pair
        // replaces the earlier one, and a null id appears as "null" in the key.
        map.put(member.getUserId() + "_" + member.getCompanyId(), member);
    }

    @Nullable
    public QSessionInfo bindSessionInfo(@NonNull String sessionId) {
        // acceptDeleted defaults to true here, so sessions marked removed are still returned.
        return bindSessionInfo(sessionId, true);
    }

    /** The stored session, or null; a removed one only when acceptDeleted. */
    @Nullable
    public QSessionInfo bindSessionInfo(@NonNull String sessionId, boolean acceptDeleted) {
        QSession session = SessionDbHelper.querySession(sessionId);
        // isDeleted covers both the Deleted and Deleted_Sys statuses.
        if (session == null || (!acceptDeleted && session.isDeleted())) {
            return null;
        }
        // Each call wraps the stored row in a new QSessionInfo.
        return new QSessionInfo(session);
    }

    @Nullable
    public QSessionInfo bindSessionInfo(@NonNull String sessionId, @Nullable QSessionInfo.SessionHook hook) {
        // This goes through the acceptDeleted=true overload, and the hook is set only when a
        // session was found; a null hook is set as given.
        QSessionInfo info = bindSessionInfo(sessionId);
        if (info != null) {
            info.setHook(hook);
        }
        return info;
    }

    /**
     * The session list: the stored one first (unless forceNetData), then, when withNet, the server's, which
     * replaces the stored one. The server's has hasMore set: the list reads it as netData, the end of its refresh.
     */
    public Observable<SessionListResult> query7ReqSessionList(boolean forceNetData, boolean withNet) {
        // fromCallable defers the database read to subscription, so each subscriber reads the list
        // as it is then.
        Observable<SessionListResult> local = Observable.fromCallable(() -> localList(false));
        if (!withNet) {
            // Without the network, the stored list is emitted once, with fromServer false.
            return local.compose(RxSchedulers.ioToMainTransformer());
        }
        Map<String, String> params = new HashMap<>();
        // One request is made with anchor "0", and no further pages are requested here.
        params.put("anchor", "0");
        Observable<SessionListResult> net = ApiClient.getApiService().getSessionList(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> {
                    List<QSession> merged = new ArrayList<>();
                    QSessionListHttpWrapper page = bean.content;
                    // A reply with no content is treated as an empty list rather than as an error.
                    ListMerger.instance.apply(merged, page != null ? page.getSessionList() : new ArrayList<>());
                    handleSessionList(Observable.fromIterable(merged), merged);
                    // The emitted list is reread from the database after storing, with fromServer
                    // true, rather than taken from the reply.
                    return localList(true);
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
        // forceNetData drops the stored emission. Otherwise concatWith subscribes to the network
        // only after the stored list completes, so the caller gets the stored result first and the
        // server's second, or the stored result followed by an error.
        return (forceNetData ? net : local.concatWith(net)).compose(RxSchedulers.ioToMainTransformer());
    }

    private static SessionListResult localList(boolean fromServer) {
        List<QSessionInfo> infos = new ArrayList<>();
        // Integer.MAX_VALUE as the limit places no cap on the count.
        for (QSession s : SessionDbHelper.querySessionList(Integer.MAX_VALUE, false)) {
            infos.add(new QSessionInfo(s));
        }
        return new SessionListResult(infos, fromServer);
    }

    /** The stored sessions whose name contains key (any name when empty), of the given types, at most count. */
    public Observable<List<QSessionInfo>> searchSessionByKeyWithSessionType7Key(@Nullable String key, int count, SessionType... types) {
        return Observable.fromCallable(() -> {
            List<QSessionInfo> infos = new ArrayList<>();
            for (QSession s : SessionDbHelper.searchSessions(key, count, types)) {
                infos.add(new QSessionInfo(s));
            }
            return infos;
        }).compose(RxSchedulers.ioToMainTransformer());
    }

    /** Asks the server for one session, stores it (as listed again) and tells the listeners. */
    public Observable<List<QSessionInfo>> reqSpecifySessionList(@NonNull String sessionId) {
        return ApiClient.getApiService().getSessionDetail(sessionId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> {
                    List<QSessionInfo> result = new ArrayList<>();
                    QSessionListHttpWrapper page = bean.content;
                    if (page == null) {
                        return result;
                    }
                    for (QSession s : page.getSessionList()) {
                        QSession local = SessionDbHelper.querySession(s.getSessionId());
                        // isNew is decided before the row is replaced. A session that is missing,
                        // removed or temporary here counts as new and is dispatched as a new
                        // session; any other is dispatched as an info change.
                        boolean isNew = local == null || local.isDeleted() || local.isTmp();
                        if (local != null) {
                            // Local-only fields are copied onto the server's copy before
                            // insertOrReplace overwrites the row; without this the read state,
                            // draft and mentions would be lost.
                            local.transferLocalField(s);
                        }
                        // The server's copy is marked Normal, so a removed or temporary session
                        // becomes listed again, and each one gets a fresh sort value.
                        s.setLocalStatus(UserStatus.Normal.type);
                        s.setClientSessionSortValue(SessionDbHelper.nextSortValue());
                        DbManager.getDaoSession().getQSessionDao().insertOrReplace(s);
                        ApiHolder.msgService.serverCounted(s.getSessionId());
                        QSessionInfo info = new QSessionInfo(s);
                        result.add(info);
                        if (isNew) {
                            ApiHolder.sessionManager.dispatchNewSession(info);
                        } else {
                            ApiHolder.sessionManager.dispatchInfoChange(info);
                        }
                    }
                    // The total is read before and after the recount, so the total-unread event
                    // fires only when the sum changed; e.g. 5 before and 5 after sends no event.
                    int total = QSessionMsgUnread.getUnreadNumTotal();
                    recountTotalUnread();
                    if (QSessionMsgUnread.getUnreadNumTotal() != total) {
                        ApiHolder.sessionManager.dispatchTotalUnreadChange();
                    }
                    return result;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /** Removes the session here at once and from the server's list in the background. */
    public Observable<Boolean> removeSession(@NonNull String sessionId) {
        return Observable.fromCallable(() -> {
            // The local removal runs first on io, then the server request is queued; the
            // Observable emits true once the local step has run, whatever the server later does.
            removeSessionDoSome(sessionId, false);
            QSessionWorkers.enqueueRemoveSession(sessionId);
            return true;
        }).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Marks the session removed here and tells the listeners; with clearMsgs (the group is gone for this
     * account) its stored messages go too.
     */
    public void removeSessionDoSome(@NonNull String sessionId, boolean clearMsgs) {
        QSession session = SessionDbHelper.querySession(sessionId);
        // An unknown id changes nothing and dispatches nothing.
        if (session == null) {
            return;
        }
        // The unread count is zeroed and saved before the session is marked deleted.
        session.setMsgUnreadCounts(0);
        SessionDbHelper.updateSession(session);
        SessionDbHelper.markSessionDeleted(sessionId);
        recountTotalUnread();
        ApiHolder.sessionManager.dispatchDelSession(new QSessionInfo(session));
        ApiHolder.sessionManager.dispatchTotalUnreadChange();
        if (clearMsgs) {
            // Message deletion runs without waiting: its result and any error are ignored.
            ApiHolder.msgApi.deleteAllMsgBySession(sessionId, false).subscribe(ok -> {
            }, e -> {
            });
        }
    }

    public Observable<Boolean> repOnTopSession(@NonNull String sessionId, boolean isTop) {
        return Observable.fromCallable(() -> {
            // This follows removeSession's pattern: local change, then queued server call, then
            // always true.
            setOnTopSession(sessionId, isTop);
            QSessionWorkers.enqueueOnTopSession(sessionId, isTop);
            return true;
        }).compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> repNoDisturbingSession(@NonNull String sessionId, boolean isMuteNotify) {
        return Observable.fromCallable(() -> {
            setNoDisturbingSession(sessionId, isMuteNotify);
            QSessionWorkers.enqueueNoDisturbingSession(sessionId, isMuteNotify);
            return true;
        }).compose(RxSchedulers.ioToMainTransformer());
    }

    /** Pins (newest pin first) or unpins the session here. */
    public void setOnTopSession(@NonNull String sessionId, boolean isTop) {
        QSession session = SessionDbHelper.querySession(sessionId);
        if (session != null) {
            // The current time in milliseconds makes later pins larger, and 0 unpins because isTop
            // tests topNum > 0; e.g. pins at 1000 and 2000 put the 2000 one first.
            session.setTopNum(isTop ? System.currentTimeMillis() : 0);
            SessionDbHelper.updateSession(session);
            ApiHolder.sessionManager.dispatchSortChange(new QSessionInfo(session));
        }
    }

    public void setNoDisturbingSession(@NonNull String sessionId, boolean isMuteNotify) {
        QSession session = SessionDbHelper.querySession(sessionId);
        if (session != null) {
            session.setMuteNotify(isMuteNotify);
            SessionDbHelper.updateSession(session);
            // Muting changes which counts canCaleUnread includes, so the total is recounted and
            // its change dispatched even though no count changed.
            recountTotalUnread();
            ApiHolder.sessionManager.dispatchInfoChange(new QSessionInfo(session));
            ApiHolder.sessionManager.dispatchTotalUnreadChange();
        }
    }

    /** The group gained (delta > 0) or lost members. */
    public void sessionMemberCountChange(@NonNull String sessionId, int delta) {
        QSession session = SessionDbHelper.querySession(sessionId);
        if (session != null) {
            // The count is clamped at zero: 2 with delta -5 stores 0.
            session.setMemCount(Math.max(0, session.getMemCount() + delta));
            SessionDbHelper.updateSession(session);
            ApiHolder.sessionManager.dispatchMemberCountChange(new QSessionInfo(session));
        }
    }

    public void updateSessionMsgUnreadCounts(@NonNull String sessionId, int count) {
        QSession session = SessionDbHelper.querySession(sessionId);
        // The raw count is compared before clamping, so a negative value differs from the stored
        // one and is saved as 0; e.g. stored 0 with count -1 rewrites 0 and still dispatches.
        if (session != null && session.getMsgUnreadCounts() != count) {
            session.setMsgUnreadCounts(Math.max(0, count));
            SessionDbHelper.updateSession(session);
            recountTotalUnread();
            ApiHolder.sessionManager.dispatchUnreadChange(new QSessionInfo(session));
        }
    }

    /**
     * Everything up to the session's newest message is read: the unread count and the mentions clear here
     * and the read position goes to the server in the background.
     */
    public Observable<Boolean> reportReadMsg(@NonNull String sessionId) {
        return Observable.fromCallable(() -> {
            QMsg last = MsgDbHelper.getLatestNormalMsg(sessionId);
            // With no normal message, readUntil is 0 and nothing is queued, but the unread count
            // still clears locally.
            long readUntil = last != null ? last.getMessageIdLong() : 0;
            boolean changed = markRead(sessionId, readUntil);
            if (changed && last != null) {
                // The server receives the id built by SessionIdParts.joinParts from the session
                // and readUntil; nothing is sent when markRead found nothing to change.
                QSessionWorkers.enqueueReportReadMsg(sessionId, SessionIdParts.joinParts(sessionId, readUntil));
            }
            return true;
        }).compose(RxSchedulers.ioToMainTransformer());
    }

    /** Another device of this account read the session up to readPosition. */
    public void setReportReadMsg(@NonNull String sessionId, long readPosition) {
        // markRead's result is ignored and nothing is queued, so a read from another device is not
        // reported back to the server.
        markRead(sessionId, readPosition);
    }

    private boolean markRead(@NonNull String sessionId, long readUntil) {
        QSession session = SessionDbHelper.querySession(sessionId);
        if (session == null) {
            return false;
        }
        // changed is computed before anything is written. It is true when there were unread
        // messages or readUntil passes the furthest position so far; e.g. unread 0, stored 40 and
        // readUntil 40 give false.
        boolean changed = session.getMsgUnreadCounts() != 0 || readUntil > session.getLocalMaxReportReadMessageIdLong();
        session.setMsgUnreadCounts(0);
        // The maximum keeps the position from moving back: stored 50 with readUntil 30 stays 50,
        // and selfReadPosition then mirrors it.
        session.setLocalMaxReportReadMessageIdLong(Math.max(readUntil, session.getLocalMaxReportReadMessageIdLong()));
        session.setSelfReadPosition(session.getLocalMaxReportReadMessageIdLong());
        // Mentions are cut at readUntil, not at the kept maximum; with stored 50 and readUntil 30,
        // only mentions up to 30 go.
        session.removeAtMeMessageIdLongUntil(readUntil);
        SessionDbHelper.updateSession(session);
        recountTotalUnread();
        QSessionInfo info = new QSessionInfo(session);
        // Both events fire on every call, including when nothing changed.
        ApiHolder.sessionManager.dispatchMsgHaveRead(info);
        ApiHolder.sessionManager.dispatchUnreadChange(info);
        return changed;
    }

    /** The total of the unread counts that count (not muted, not removed). */
    static void recountTotalUnread() {
        int total = 0;
        // The total is rebuilt from every stored row on each call, not adjusted by a difference;
        // canCaleUnread skips muted and removed sessions.
        for (QSession s : SessionDbHelper.querySessionList(Integer.MAX_VALUE, false)) {
            if (s.canCaleUnread()) {
                total += s.getMsgUnreadCounts();
            }
        }
        QSessionMsgUnread.setUnreadNumTotal(total);
    }

    Observable<Boolean> reqOnTopSessionServer(@NonNull String sessionId, boolean isTop) {
        // These four server calls map any reply that passes globalResultHandler to true. They
        // apply no scheduler and store nothing, so the caller chooses the thread and handles local
        // state.
        return ApiClient.getApiService().setSessionTop(sessionId, isTop, new HashMap<>())
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> true);
    }

    Observable<Boolean> repNoDisturbingSessionServer(@NonNull String sessionId, boolean isMuteNotify) {
        return ApiClient.getApiService().setSessionMuteNotify(sessionId, isMuteNotify, new HashMap<>())
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> true);
    }

    Observable<Boolean> removeSessionServer(@NonNull String sessionId) {
        return ApiClient.getApiService().removeSession(sessionId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> true);
    }

    Observable<Boolean> reportReadMsgServer(@NonNull String messageId) {
        return ApiClient.getApiService().reportMessageRead(messageId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> true);
    }

    /** Starts a chunked upload of a file sent to the session; emits the upload id. */
    public Observable<String> reqFileGenUploadId(@NonNull String fileType, @NonNull String sessionId, @NonNull String fileName,
                                                 @NonNull String partSize, @NonNull String totalSize, @NonNull String md5) {
        // Only the reply's content, the upload id, is emitted.
        return ApiClient.getApiService().genUploadId(fileType, sessionId, fileName, partSize, totalSize, md5)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(bean -> bean.content);
    }

    /** Ends a chunked upload; the reply's content is the file's url. */
    public Observable<QServerStatusBean<String>> reqFileComplete(@NonNull String uploadId) {
        // Unlike genUploadId, the whole reply is emitted rather than its content alone, and no
        // scheduler is applied.
        return ApiClient.getApiService().completeFileUpload(uploadId)
                .compose(HttpGlobalHelper.globalResultHandler());
    }
}
