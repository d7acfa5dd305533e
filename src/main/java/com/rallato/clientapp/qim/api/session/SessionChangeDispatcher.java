/*
 * Singleton hub that turns session changes into SessionChangeEvent objects and fans them out
 * through ListenerBase. Each per-session dispatch wraps a QSessionInfo with an event type and the
 * session id, and may add a member list. It sends the event under that session id. Total-unread
 * events go under the fixed id "all233", which is also the id observeChanges listens on.
 * Subscribers pick events by session id and event types through buildKey and observe.
 */
package com.rallato.clientapp.qim.api.session;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.util.List;

/**
 * 会话回调管理
 *
 * */
public class SessionChangeDispatcher extends ListenerBase<SessionChangeEvent> {
    /**
     * Lazily creates the single dispatcher; because the method is synchronized, concurrent first
     * calls all get the same object.
     */
    public static synchronized SessionChangeDispatcher getInstance() {
        if (instance == null) {
            synchronized (SessionChangeDispatcher.class) {
                if (instance == null) {
                    instance = new SessionChangeDispatcher();
                }
            }
        }
        return instance;
    }

    private static SessionChangeDispatcher instance;

    private SessionChangeDispatcher() {

    }

    /**
     * 会话群成员信息 <i>String key</i>
     */
    public void dispatchMemberInfo(@NonNull QSessionInfo info, @NonNull List<QGroupMemberInfo> memberInfos) {
        // The only dispatch that carries a member list; every other type sends null members.
        dispatchChange(info, SessionChangeEvent.SessionEventType.SessionMemberInfo, memberInfos);
    }

    /**
     * 删除会话 <i>String key</i>
     */
    void dispatchDelSession(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.DelSession);
    }

    /**
     * 新会话 <i>String key</i>
     */
    public void dispatchNewSession(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.NewSession);
    }

    /**
     * 会话人员数变化
     */
    void dispatchMemberCountChange(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.SessionMemberCountChange);
    }

    /**
     * 当前会话已读 <i>String key</i>
     */
    public void dispatchMsgHaveRead(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.SessionMsgHaveRead);

    }

    /**
     * 活跃排序 <i>String key</i>
     */
    public void dispatchSortChange(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.SessionSortChange);
    }

    /**
     * 某一会话未读数变化
     */
    void dispatchUnreadChange(@NonNull QSessionInfo info) {
        // A change to one session's unread count also changes the total, so a total event follows
        // right after the per-session one.
        dispatch(info, SessionChangeEvent.SessionEventType.SessionUnreadChange);
        dispatchTotalUnreadChange();
    }

    /**
     * 所有会话的总未读数变化
     */
    public void dispatchTotalUnreadChange() {
        // This event has no info or session id set; it goes only to the "all233" id that
        // observeChanges subscribes to.
        dispatch("all233", new SessionChangeEvent(SessionChangeEvent.SessionEventType.SessionTotalUnreadChange));
    }

    /**
     * 会话info变化
     */
    public void dispatchInfoChange(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.SessionInfoChange);
    }

    private void dispatch(@NonNull QSessionInfo info, SessionChangeEvent.SessionEventType type) {
        dispatchChange(info, type, null);
    }

    /**
     * The routing id comes from info.getSessionId(), so events for a session reach only observers
     * registered for that id.
     */
    private void dispatchChange(@NonNull QSessionInfo info, SessionChangeEvent.SessionEventType type, List<QGroupMemberInfo> members) {
        SessionChangeEvent qSessionChangeEvent = new SessionChangeEvent(type);
        qSessionChangeEvent.setInfo(info);
        qSessionChangeEvent.setSessionId(info.getSessionId());
        qSessionChangeEvent.setMembers(members);
        dispatchToAll(qSessionChangeEvent.getSessionId(), qSessionChangeEvent);
        // Logged after delivery, so the log line follows any synchronous listener work.
        Log.i("QIM.QListenerSession", "createChangeInfo7dispatch ,qSessionChangeInfoType:%s,qSessionInfo:%s,qGroupMemberInfos:%s", (type), info, members);
    }

    /**
     * 清空会话消息
     * */
    public void dispatchClearSessionMsg(@NonNull QSessionInfo info) {
        dispatch(info, SessionChangeEvent.SessionEventType.ClearSessionMsg);
    }

    /**
     * Listens on the shared "all233" id, which receives total-unread events; per-session events
     * need observeChangesFor.
     */
    public Observable<SessionChangeEvent> observeChanges(@NonNull SessionChangeEvent.SessionEventType... eventTypes) {
        return observeChangesFor("all233", eventTypes);
    }

    public Observable<SessionChangeEvent> observeChangesFor(@NonNull String sessionId, @NonNull SessionChangeEvent.SessionEventType... eventTypes) {
        // The key combines the session id with the requested types, so an observer receives only
        // matching events.
        return observe(buildKey(sessionId, eventTypes));
    }
}
