/*
 * Wraps one stored QSession and reads every value live from it, so changes made to that session
 * object show up on the next getter call. Nullable values such as permission and tags get a
 * non-null default here, and the getHook* methods pass those defaulted values to the current hook,
 * so the hook never sees null. Of the methods here, only addAtMeMessageIdLong changes the session,
 * and it then stores it through SessionDbHelper.
 */
package com.rallato.clientapp.qim.api.session.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.group.common.MemberScope;
import com.rallato.clientapp.qim.api.group.common.QGroupTag;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app is shown of a session. An optional hook lets the app rewrite the business role, tags and
 * permission it shows (the getHook* values). Two infos are equal when they stand for the same session id.
 */
public class QSessionInfo {

    /** The app's view of a session's role, tags and permission. */
    public interface SessionHook {
        @NonNull
        MemberIdentity filterGroupBusiType(@NonNull QSessionInfo qSessionInfo, @NonNull MemberIdentity qGroupBusiType);

        @NonNull
        List<QGroupTag> filterTags(@NonNull QSessionInfo qSessionInfo, @NonNull List<QGroupTag> tags);

        @NonNull
        QPermission filterPermission(@NonNull QSessionInfo qSessionInfo, @NonNull QPermission permission);
    }

    private final QSession session;
    /**
     * Not final, because setHook can swap or clear it at any time; each getHook* call reads the
     * current value, so results can change between calls.
     */
    @Nullable
    private SessionHook hook;

    /**
     * Leaves the hook null, so every getHook* method returns the same value as its plain getter
     * until setHook is called.
     */
    public QSessionInfo(@NonNull QSession session) {
        this.session = session;
    }

    public QSessionInfo(@NonNull QSession session, @Nullable SessionHook hook) {
        this.session = session;
        this.hook = hook;
    }

    public void setHook(@Nullable SessionHook hook) {
        this.hook = hook;
    }

    @Nullable
    public SessionHook getHook() {
        return hook;
    }

    public String getSessionId() {
        return session.getSessionId();
    }

    public String getSessionName() {
        return session.getSessionName();
    }

    public String getIcon() {
        return session.getIcon();
    }

    public int getMemCount() {
        return session.getMemCount();
    }

    public String getCompanyId() {
        return session.getCompanyId();
    }

    public String getCompanyName() {
        return session.getCompanyName();
    }

    public SessionType getConversationTypeEnum() {
        return session.getConversationTypeEnum();
    }

    public boolean isUserSession() {
        return session.isUserSession();
    }

    /**
     * Maps the session's raw internal flag to a MemberScope on each call; nothing is cached.
     */
    public MemberScope getInternalTypeEnum() {
        return MemberScope.valueOfByType(session.getInternalFlag());
    }

    public boolean isTop() {
        return session.isTop();
    }

    public boolean isMuteNotify() {
        return session.getMuteNotify();
    }

    public boolean isTmp() {
        return session.isTmp();
    }

    public boolean isDeleted() {
        return session.isDeleted();
    }

    public int getMsgUnreadCounts() {
        return session.getMsgUnreadCounts();
    }

    /**
     * Takes the later of the two sort values, so a draft can lift a session up the list: with a
     * client sort value of 1200 and a draft sort value of 1500 the result is 1500.
     */
    public long getSortValue() {
        return Math.max(session.getClientSessionSortValue(), session.getDraftSortValue());
    }

    public String getDraft() {
        return session.getDraft();
    }

    public long getDraftTime() {
        return session.getDraftTime();
    }

    public long getClearedLastMsgSendTime() {
        return session.getClearedLastMsgSendTime();
    }

    public long getLocalMaxReportReadMessageIdLong() {
        return session.getLocalMaxReportReadMessageIdLong();
    }

    public long getSingleMaxHaveReadMessageIdLong() {
        return session.getSingleMaxHaveReadMessageIdLong();
    }

    @NonNull
    public List<Long> getAtMeMessageIdLongs() {
        return session.getAtMeMessageIdLongList();
    }

    /** Records an unread message that mentions this account and stores the session. */
    public void addAtMeMessageIdLong(long messageIdLong) {
        // The id is added before the write so the stored row includes it; with the two calls
        // swapped, the old list would be stored.
        session.addAtMeMessageIdLong(messageIdLong);
        SessionDbHelper.updateSession(session);
    }

    @NonNull
    public QPermission getPermission() {
        // A session with no permission set is treated as allowing everything, so callers never
        // handle null.
        QPermission p = session.getPermission();
        return p != null ? p : QPermission.allAllowPermission();
    }

    @NonNull
    public QPermission getHookPermission() {
        QPermission p = getPermission();
        // The hook receives the defaulted permission, never null, and its return value is passed
        // on as it is.
        return hook != null ? hook.filterPermission(this, p) : p;
    }

    @NonNull
    public MemberIdentity getGroupBusiTypeEnum() {
        return MemberIdentity.valueOfByType(session.getGroupBusiType());
    }

    @NonNull
    public MemberIdentity getHookGroupBusiTypeEnum() {
        MemberIdentity type = getGroupBusiTypeEnum();
        return hook != null ? hook.filterGroupBusiType(this, type) : type;
    }

    @NonNull
    public List<QGroupTag> getTags() {
        List<QGroupTag> tags = session.getTags();
        // When the session has no tags, a new empty list is made on each call, so anything added
        // to it is not kept.
        return tags != null ? tags : new ArrayList<>();
    }

    @NonNull
    public List<QGroupTag> getHookTags() {
        // The hook gets the defaulted list, never null.
        return hook != null ? hook.filterTags(this, getTags()) : getTags();
    }

    @NonNull
    public QSession getSession() {
        return session;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into the text "null" instead of throwing; hashCode uses
        // the same conversion, so equal infos share a hash.
        return o instanceof QSessionInfo && String.valueOf(getSessionId()).equals(((QSessionInfo) o).getSessionId());
    }

    @Override
    public int hashCode() {
        return String.valueOf(getSessionId()).hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "QSessionInfo{" + session + "}";
    }
}
