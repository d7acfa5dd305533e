/*
 * Holds one conversation's stored row. Fields the server sends (id, name, type, company, pin,
 * mute, permission, tags) sit beside fields only this device keeps. transferLocalField carries the
 * local fields over when the server's copy replaces the row, and transferByQGroup refreshes the
 * server-side ones from a group. Mentions are kept as a comma-joined string of message ids, read
 * and written through the list helpers. The helpers change only this object; nothing is stored
 * until the caller saves it.
 */
package com.rallato.clientapp.qim.api.session.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.common.QGroupTag;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as the server lists it and as it is stored (QSessionDao), with the local fields this
 * device keeps for it: its place in the list, the read and anchor state and the draft.
 */
public class QSession implements QIApiBean {
    private String sessionId;
    private String sessionName;
    /**
     * The raw type number; getConversationTypeEnum maps it through SessionType.valueOfByType.
     */
    private int conversation;
    private String icon;
    private int memCount;
    private String companyId;
    private String companyName;
    /**
     * Greater than 0 means pinned; QApiSession stores the pin time here, so a larger value is a
     * newer pin.
     */
    private long topNum;
    private boolean muteNotify;
    private int internalFlag;
    /**
     * A UserStatus type: Tmp, Deleted and Deleted_Sys are tested here, and QApiSession sets Normal
     * when the server lists the session again.
     */
    private int localStatus;
    /**
     * QApiSession sets this from SessionDbHelper.nextSortValue each time it stores the server's
     * copy.
     */
    private long clientSessionSortValue;
    private String msgAnchorBlock;
    private long singleMaxHaveReadMessageIdLong;
    /**
     * Unlike the other positions this is a boxed Long and may be null; QApiSession.markRead sets
     * it equal to localMaxReportReadMessageIdLong.
     */
    private Long selfReadPosition;
    /**
     * The furthest message id read here; markRead only ever raises it.
     */
    private long localMaxReportReadMessageIdLong;
    /**
     * Counts toward the total unread only while canCaleUnread holds.
     */
    private int msgUnreadCounts;
    private String draft;
    private long draftSortValue;
    private long draftTime;
    private long clearedLastMsgSendTime;
    /**
     * Message ids joined by commas, e.g. "12,15", or null when there are none.
     */
    private String atMeMessageIdLongs;
    private QPermission permission;
    private String groupBusiType;
    private List<QGroupTag> tags;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getConversation() {
        return conversation;
    }

    public void setConversation(int conversation) {
        this.conversation = conversation;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMemCount() {
        return memCount;
    }

    public void setMemCount(int memCount) {
        this.memCount = memCount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getTopNum() {
        return topNum;
    }

    public void setTopNum(long topNum) {
        this.topNum = topNum;
    }

    public boolean getMuteNotify() {
        return muteNotify;
    }

    public void setMuteNotify(boolean muteNotify) {
        this.muteNotify = muteNotify;
    }

    public int getInternalFlag() {
        return internalFlag;
    }

    public void setInternalFlag(int internalFlag) {
        this.internalFlag = internalFlag;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public long getClientSessionSortValue() {
        return clientSessionSortValue;
    }

    public void setClientSessionSortValue(long clientSessionSortValue) {
        this.clientSessionSortValue = clientSessionSortValue;
    }

    public String getMsgAnchorBlock() {
        return msgAnchorBlock;
    }

    public void setMsgAnchorBlock(String msgAnchorBlock) {
        this.msgAnchorBlock = msgAnchorBlock;
    }

    public long getSingleMaxHaveReadMessageIdLong() {
        return singleMaxHaveReadMessageIdLong;
    }

    public void setSingleMaxHaveReadMessageIdLong(long singleMaxHaveReadMessageIdLong) {
        this.singleMaxHaveReadMessageIdLong = singleMaxHaveReadMessageIdLong;
    }

    public Long getSelfReadPosition() {
        return selfReadPosition;
    }

    public void setSelfReadPosition(Long selfReadPosition) {
        this.selfReadPosition = selfReadPosition;
    }

    public long getLocalMaxReportReadMessageIdLong() {
        return localMaxReportReadMessageIdLong;
    }

    public void setLocalMaxReportReadMessageIdLong(long localMaxReportReadMessageIdLong) {
        this.localMaxReportReadMessageIdLong = localMaxReportReadMessageIdLong;
    }

    public int getMsgUnreadCounts() {
        return msgUnreadCounts;
    }

    public void setMsgUnreadCounts(int msgUnreadCounts) {
        this.msgUnreadCounts = msgUnreadCounts;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getDraftSortValue() {
        return draftSortValue;
    }

    public void setDraftSortValue(long draftSortValue) {
        this.draftSortValue = draftSortValue;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public long getClearedLastMsgSendTime() {
        return clearedLastMsgSendTime;
    }

    public void setClearedLastMsgSendTime(long clearedLastMsgSendTime) {
        this.clearedLastMsgSendTime = clearedLastMsgSendTime;
    }

    public String getAtMeMessageIdLongs() {
        return atMeMessageIdLongs;
    }

    public void setAtMeMessageIdLongs(String atMeMessageIdLongs) {
        this.atMeMessageIdLongs = atMeMessageIdLongs;
    }

    public QPermission getPermission() {
        return permission;
    }

    public void setPermission(QPermission permission) {
        this.permission = permission;
    }

    public String getGroupBusiType() {
        return groupBusiType;
    }

    public void setGroupBusiType(String groupBusiType) {
        this.groupBusiType = groupBusiType;
    }

    public List<QGroupTag> getTags() {
        return tags;
    }

    public void setTags(List<QGroupTag> tags) {
        this.tags = tags;
    }
    public QSession() {
    }

    /** A session this device creates before the server lists it, e.g. a temporary single chat. */
    public QSession(String sessionId, String sessionName, int conversation, String icon, String companyId,
                    int localStatus, long clientSessionSortValue) {
        // Fields not passed keep Java defaults: memCount 0, topNum 0 (not pinned), muteNotify
        // false, selfReadPosition and tags null.
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.conversation = conversation;
        this.icon = icon;
        this.companyId = companyId;
        this.localStatus = localStatus;
        this.clientSessionSortValue = clientSessionSortValue;
    }

    /**
     * All 25 fields are assigned from the arguments in declaration order, with no checks; the tags
     * list is kept as the same reference, not copied.
     */
    public QSession(String sessionId, String sessionName, int conversation, String icon, int memCount,
                    String companyId, String companyName, long topNum, boolean muteNotify, int internalFlag,
                    int localStatus, long clientSessionSortValue, String msgAnchorBlock,
                    long singleMaxHaveReadMessageIdLong, Long selfReadPosition, long localMaxReportReadMessageIdLong,
                    int msgUnreadCounts, String draft, long draftSortValue, long draftTime,
                    long clearedLastMsgSendTime, String atMeMessageIdLongs, QPermission permission,
                    String groupBusiType, List<QGroupTag> tags) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.conversation = conversation;
        this.icon = icon;
        this.memCount = memCount;
        this.companyId = companyId;
        this.companyName = companyName;
        this.topNum = topNum;
        this.muteNotify = muteNotify;
        this.internalFlag = internalFlag;
        this.localStatus = localStatus;
        this.clientSessionSortValue = clientSessionSortValue;
        this.msgAnchorBlock = msgAnchorBlock;
        this.singleMaxHaveReadMessageIdLong = singleMaxHaveReadMessageIdLong;
        this.selfReadPosition = selfReadPosition;
        this.localMaxReportReadMessageIdLong = localMaxReportReadMessageIdLong;
        this.msgUnreadCounts = msgUnreadCounts;
        this.draft = draft;
        this.draftSortValue = draftSortValue;
        this.draftTime = draftTime;
        this.clearedLastMsgSendTime = clearedLastMsgSendTime;
        this.atMeMessageIdLongs = atMeMessageIdLongs;
        this.permission = permission;
        this.groupBusiType = groupBusiType;
        this.tags = tags;
    }

    public SessionType getConversationTypeEnum() {
        return SessionType.valueOfByType(conversation);
    }

    public boolean isUserSession() {
        return getConversationTypeEnum().isUserSession();
    }

    public boolean isTmp() {
        return localStatus == UserStatus.Tmp.type;
    }

    public boolean isDeleted() {
        // Both removal statuses count as deleted, which also takes the session out of the unread
        // total.
        return localStatus == UserStatus.Deleted.type || localStatus == UserStatus.Deleted_Sys.type;
    }

    public boolean isTop() {
        return topNum > 0;
    }

    /** Whether the session's unread messages count toward the total: not muted and not deleted. */
    public boolean canCaleUnread() {
        // recountTotalUnread adds a session's count only when this returns true.
        return !muteNotify && !isDeleted();
    }

    /**
     * Hands the fields only this device knows (read and anchor state, draft, cleared history and mentions)
     * to the same session freshly listed by the server.
     */
    public void transferLocalField(@NonNull QSession newSession) {
        // The unread count, pin, mute, sort value and local status are left as the new copy has
        // them; reqSpecifySessionList then sets the status and sort value itself.
        newSession.setMsgAnchorBlock(msgAnchorBlock);
        newSession.setSingleMaxHaveReadMessageIdLong(singleMaxHaveReadMessageIdLong);
        newSession.setSelfReadPosition(selfReadPosition);
        newSession.setLocalMaxReportReadMessageIdLong(localMaxReportReadMessageIdLong);
        newSession.setDraft(draft);
        newSession.setDraftSortValue(draftSortValue);
        newSession.setDraftTime(draftTime);
        newSession.setClearedLastMsgSendTime(clearedLastMsgSendTime);
        newSession.setAtMeMessageIdLongs(atMeMessageIdLongs);
    }

    /** Takes over what the group says about itself. */
    public void transferByQGroup(@NonNull QGroup group) {
        // Only these ten fields change, sessionId included; companyName, pin, mute, unread and all
        // local fields keep their values.
        sessionId = group.getGroupId();
        sessionName = group.getName();
        conversation = group.getConversation();
        icon = group.getIcon();
        memCount = group.getMemCount();
        companyId = group.getCompanyId();
        internalFlag = group.getInternalFlag();
        permission = group.getPermission();
        groupBusiType = group.getGroupBusiType();
        tags = group.getTags();
    }

    @NonNull
    public QSessionMsgAnchorInfo parseMsgAnchorInfo() {
        // The raw msgAnchorBlock string, null included, is handed to QSessionMsgAnchorInfo.parse.
        return QSessionMsgAnchorInfo.parse(msgAnchorBlock);
    }

    public void buildMsgAnchorInfo(@NonNull QSessionMsgAnchorInfo anchorInfo) {
        // The anchor is kept as text in this object, so it reaches the database only when the
        // session is saved.
        msgAnchorBlock = anchorInfo.toJson();
    }

    /** The ids of the unread messages that mention this account, oldest first. */
    @NonNull
    public List<Long> getAtMeMessageIdLongList() {
        List<Long> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(atMeMessageIdLongs)) {
            // Each piece goes through Long.parseLong, which throws on anything that is not a
            // number, such as the empty middle piece of "12,,15".
            for (String id : atMeMessageIdLongs.split(",")) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    public void addAtMeMessageIdLong(long messageIdLong) {
        List<Long> ids = getAtMeMessageIdLongList();
        // An id already present is ignored, and a new one goes to the end, so the list keeps
        // insertion order.
        if (!ids.contains(messageIdLong)) {
            ids.add(messageIdLong);
            setAtMeMessageIdLongList(ids);
        }
    }

    public void removeAtMeMessageIdLong(long messageIdLong) {
        List<Long> ids = getAtMeMessageIdLongList();
        // A long cannot narrow to int, so this boxes to Long and calls remove(Object): the id is
        // removed by value, not by index, and a missing id leaves the list unchanged.
        ids.remove(messageIdLong);
        setAtMeMessageIdLongList(ids);
    }

    /** Mentions up to this id count as read. */
    public void removeAtMeMessageIdLongUntil(long messageIdLong) {
        List<Long> ids = getAtMeMessageIdLongList();
        List<Long> left = new ArrayList<>();
        for (Long id : ids) {
            // Only ids strictly greater are kept: "12,15,20" cut at 15 leaves "20".
            if (id > messageIdLong) {
                left.add(id);
            }
        }
        setAtMeMessageIdLongList(left);
    }

    public void removeAllAtMeMessageIdLong() {
        atMeMessageIdLongs = null;
    }

    private void setAtMeMessageIdLongList(@Nullable List<Long> ids) {
        // An empty list is stored as null rather than "", and the getter reads either as no ids.
        atMeMessageIdLongs = ids == null || ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    @NonNull
    @Override
    public String toString() {
        // Only the id, name, type number, unread count, local status and sort value are printed.
        return "QSession{" + sessionId + ", " + sessionName + ", conversation=" + conversation + ", unread=" + msgUnreadCounts
                + ", localStatus=" + localStatus + ", sort=" + clientSessionSortValue + "}";
    }
}
