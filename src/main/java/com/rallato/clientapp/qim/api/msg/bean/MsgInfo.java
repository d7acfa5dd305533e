/*
 * Wraps a QMsg for the UI layer. Most getters delegate straight to the wrapped message. The
 * sender's UserDetail is looked up lazily and cached, and updateContact can later refresh or
 * replace it. Equality and hashing come only from the wrapped message, so two wrappers of equal
 * messages are equal whatever contact each holds.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.UserDetail;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.common.SenderType;
import com.rallato.clientapp.qim.api.msg.common.UnreadType;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.client.WeakDownloadListener;
import com.rallato.clientapp.qim.helper.QimUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * {@link QMsg} 的包装类，延迟解析引用数据，例如用户信息
 */
public class MsgInfo implements Cloneable {
    @NonNull
    private QMsg msg;
    private UserDetail contact;
    /**
     * Set on the first resolveContact call; from then on that method returns the cached contact.
     * It is volatile so the flag set on one thread is seen by others.
     */
    private volatile boolean resolved;

    public MsgInfo(@NonNull QMsg msg) {
        this.msg = msg;
    }

    /**
     * Only the first call does a lookup; later calls return the cached value and ignore their
     * arguments, including a different resolver. Assistant sessions get null. For a User sender,
     * user sessions ask groupApi.getGroupMember with the session id, and other sessions ask
     * userApi.getUserInfo. A non-User sender leaves contact as it was. When both session and
     * resolver are given, the resolver may then replace the result, and may receive null.
     */
    public UserDetail resolveContact(@Nullable QSessionInfo sessionInfo,
                                     @Nullable ContactResolver contactResolver) {
        if (resolved) {
            return contact;
        }
        // The flag is raised before the lookup. A contact set earlier by updateContact does not
        // raise it, so a first call here still runs the lookup and, for a User sender, overwrites
        // that contact.
        resolved = true;
        SessionType type = getSessionType();
        if (type.equals(SessionType.Asst)) {
            contact = null;
        } else if (type.isUserSession()) {
            if (getSendTypeEnum().equals(SenderType.User)) {
                contact = ApiHolder.groupApi.getGroupMember(getSessionId(), getSender(), msg.getCompanyId(), false);
            }
        } else {
            if (getSendTypeEnum().equals(SenderType.User)) {
                contact = ApiHolder.userApi.getUserInfo(getSender(), getCompanyId(), true);
            }
        }
        if (sessionInfo != null && contactResolver != null) {
            contact = contactResolver.resolve(sessionInfo, this, contact);
        }
        return contact;
    }

    /**
     * 返回消息复制
     */
    public QMsg cloneMsg() {
        return msg.clone();
    }

    @NonNull
    public String getCompanyId() {
        return msg.getCompanyId();
    }

    @NonNull
    public String getContent() {
        return QimUtils.firstNonNull(msg.getContent(), "");
    }

    @NonNull
    public String getContentType() {
        return msg.getContentType();
    }

    /**
     * Delegates to QMsg.equals, which switches between client-id and server-id matching. hashCode
     * delegates the same way, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MsgInfo)) return false;
        MsgInfo msgInfo = (MsgInfo) o;
        return msg.equals(msgInfo.msg);
    }

    @NonNull
    public MsgContentType getContentTypeEnum() {
        return msg.getContentTypeEnum();
    }

    public SessionType getSessionType() {
        return SessionType.valueOfBySessionId(getSessionId());
    }

    public UnreadType getReadPersonCountEnum() {
        return UnreadType.valueOfByType(msg.getReadPersonCount());
    }

    @Override
    public int hashCode() {
        return msg.hashCode();
    }

    /**
     * Uses the checking variant, so just reading the status can turn a stale Sending message into
     * Fail on the wrapped QMsg.
     */
    @NonNull
    public MsgSendStatus getSendStatusEnum() {
        return msg.getMsgSendStatusEnumCheck();
    }

    @NonNull
    public RepealState getMsgStatusEnum() {
        return msg.getMsgStatusEnum();
    }

    @NonNull
    public MsgOrigin getMsgTypeEnum() {
        return msg.getMsgTypeEnum();
    }

    public QMessageIdInfo getMessageIdInfo() {
        return msg.getQMessageIdInfo();
    }

    public int getReadPersonCount() {
        return msg.getReadPersonCount();
    }

    public long getSendTime() {
        return msg.getSendTime();
    }

    @NonNull
    public SenderType getSendTypeEnum() {
        return msg.getSendTypeEnum();
    }

    @NonNull
    public String getSender() {
        return msg.getSender();
    }

    @NonNull
    public String getSessionId() {
        return msg.getSessionId();
    }

    public boolean isDeleted() {
        return msg.isDeleted();
    }

    public boolean isSelfSend() {
        return msg.isSelfSend();
    }

    /** A system notice rather than what a user wrote. */
    public boolean isNoticeMsg() {
        return getMsgTypeEnum().equals(MsgOrigin.System);
    }

    /** Notices count as unread only when they ask for something: a group application or a go-to notice. */
    public boolean needCountUnread() {
        return getContentTypeEnum().equals(MsgContentType.GroupAsst) || getContentTypeEnum().equals(MsgContentType.GotoAsst);
    }

    public boolean isTranspondClass() {
        return msg.isTranspondClass();
    }

    @NonNull
    @Override
    public String toString() {
        return "QMsgInfo{" +
                "qMsg=" + msg +
                '}';
    }

    public <T> T parseContent() {
        return msg.parseContent();
    }

    /**
     * 监听消息的文件
     */
    public Observable<MsgInfo> observeFile() {
        // Observes through msgApi, keyed by this message's id info.
        return ApiHolder.msgApi.observeFile(getMessageIdInfo());
    }

    public void resetParseContent() {
        msg.resetParseContent();
    }

    /**
     * 延迟解析联系人
     */
    public interface ContactResolver {
        @Nullable
        UserDetail resolve(@NonNull QSessionInfo sessionInfo,
                           @NonNull MsgInfo msgInfo,
                           @Nullable UserDetail input);
    }

    /**
     * 用给定的联系人更新发送者信息，发送者不匹配时返回 false
     */
    public boolean updateContact(@Nullable QSessionInfo sessionInfo,
                                 @Nullable ContactResolver contactResolver,
                                 @NonNull UserDetail contact) {
        if (getSender().equals(contact.getUserId())) {
            if (contact.getCompanyId().equals(getCompanyId())) {
                this.contact = sessionInfo != null && contactResolver != null
                        ? contactResolver.resolve(sessionInfo, this, contact)
                        : contact;
            } else {
                if (sessionInfo == null
                        || sessionInfo.getGroupBusiTypeEnum() == MemberIdentity.Normal) {
                    UserDetail old;
                    if ((old = resolveContact(sessionInfo, contactResolver)) != null) {
                        old.setNickName(contact.getNickName());
                        old.setHeadPortrait(contact.getHeadPortrait());
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public void fetchFile(@Nullable WeakDownloadListener l) {
        // Always passes matchSave as false.
        msg.fetchFile(l, false);
    }

    public Single<Boolean> cancelFetch() {
        return msg.cancelFetchFile();
    }
}
