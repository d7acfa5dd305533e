/*
 * A chat message entity with its ids, status fields and content. Server and client ids exist both
 * as combined strings and as split parts. Each string is split or joined lazily the first time a
 * getter needs it, guarded by a one-time flag. Parsed content and the QMessageIdInfo are cached
 * the same way. Forwarded messages are unwrapped once by msgTransform, keeping the outer JSON in
 * rawMsgData.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okserver.OkUpload;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.UserStatus;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspond;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentTranspondItem;
import com.rallato.clientapp.qim.api.msg.common.IdTriple;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus;
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;
import com.rallato.clientapp.qim.api.msg.common.RepealState;
import com.rallato.clientapp.qim.api.msg.common.SenderType;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.msg.common.UnreadType;
import com.rallato.clientapp.qim.client.WeakDownloadListener;
import com.rallato.clientapp.qim.http.bean.QIApiBean;
import com.rallato.clientapp.qim.remote.QTaskHelper;

import io.reactivex.Single;

import java.util.Objects;

/**
 * 报文实体
 */
public class QMsg implements QIApiBean, Cloneable {

    protected static final String TAG = "QIM.QMsg";
    private String clientMsgId;
    private String sender;
    private String sendType;
    private int msgType;
    private String idempotentId;
    private String contentType;
    private String content;
    /**
     * Default only for the no-arg constructor; the full constructor overwrites it, possibly with
     * null.
     */
    private String customInfo = "";
    private int localStatus = UserStatus.Normal.type;
    private int status = RepealState.Normal.type;
    private long sendTime;
    private String companyId;

    private String sessionId;

    private long messageIdLong;

    private int clientType;
    private long clientMsgIdLong;
    private int messageSendStatus = MsgSendStatus.Success.type;
    /**
     * Boxed and may be null; getReadPersonCount maps null to the NotShow value.
     */
    private Integer readPersonCount = UnreadType.NotShow.value;
    private String clientMessageSortValue;
    private String rawMsgData;

    /**
     * Combined form of sessionId and messageIdLong. When given, splitStrMessageId parses it; when
     * null, it is built from those two fields.
     */
    private String messageId;
    /**
     * These caches are transient, so the Gson call in msgTransform leaves them out of rawMsgData.
     */
    private transient boolean handleParseContent;
    private transient boolean hasTransform = false;
    private transient boolean hasSplit = false;
    private transient boolean hasSplitClientMsgId = false;
    private transient Object parseContent;

    /**
     * Built once from the id fields. Setters do not clear it, so use getQMessageIdInfoForce after
     * changing ids.
     */
    private transient QMessageIdInfo qMessageIdInfo;

    /**
     * messageId is passed as a number, so the string messageId stays null until the first getter
     * joins it from sessionId. msgTransform runs last because it reads and rewrites the fields set
     * here.
     */
    public QMsg(String sender,
                String sendType,
                int msgType,
                String contentType,
                String customInfo,
                String content,
                int localStatus,
                int status,
                long sendTime,
                String companyId,
                String sessionId,
                long messageId,
                String idempotentId,
                int clientType,
                long clientMsgId,
                String sortValue,
                int sendStatus,
                String rawMsgData,
                Integer readPersonCount) {
        this.sender = sender;
        this.sendType = sendType;
        this.msgType = msgType;
        this.contentType = contentType;
        this.customInfo = customInfo;
        this.content = content;
        this.localStatus = localStatus;
        this.status = status;
        this.sendTime = sendTime;
        this.companyId = companyId;
        this.sessionId = sessionId;
        this.messageIdLong = messageId;
        this.idempotentId = idempotentId;
        this.clientType = clientType;
        this.clientMsgIdLong = clientMsgId;
        this.clientMessageSortValue = sortValue;
        this.messageSendStatus = sendStatus;
        this.rawMsgData = rawMsgData;
        this.readPersonCount = readPersonCount;
        msgTransform();
    }

    /**
     * Leaves all fields at their defaults and does not call msgTransform; whoever fills the fields
     * must call it for forwarded messages to be unwrapped.
     */
    public QMsg() {
    }

    private UserStatus getMsgLocalStatusEnum() {
        return UserStatus.valueOfByType(getLocalStatus());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QMsg)) return false;
        QMsg qMsg = (QMsg) o;
        // While either side is still local (not confirmed by the server), both must be self-sent
        // and share client type and client id. Otherwise only server ids are compared. Example: a
        // local copy with server id 0 and its server echo still match by client id.
        if (this.getMsgSendStatusEnum().isLocal() || qMsg.getMsgSendStatusEnum().isLocal()) {
            return isSelfSend()
                    && qMsg.isSelfSend()
                    && getClientType() == qMsg.getClientType()
                    && getClientMsgId().equals(qMsg.getClientMsgId());
        } else {
            return getMessageIdLong() == qMsg.getMessageIdLong();
        }
    }

    /**
     * Runs once. With no string id, it joins client type, server id and client id into one. With a
     * string, it takes only the client type from the parsed triple, and a parse failure sets it to
     * 0. messageIdLong and clientMsgIdLong are not updated from the string.
     */
    private void splitStrClientMsgId() {
        if (hasSplitClientMsgId) {
            return;
        }
        hasSplitClientMsgId = true;
        if (clientMsgId == null) {
            clientMsgId = IdTriple.joinIds(clientType, messageIdLong, clientMsgIdLong);
        } else {
            try {
                IdTriple sp = IdTriple.parse(clientMsgId);
                clientType = sp.sessionType;
            } catch (Exception e) {
                clientType = 0;
            }
        }
    }

    /**
     * Runs once, and the flag is raised before the work. With no string id, it joins sessionId and
     * messageIdLong. Otherwise it parses the string and overwrites both fields, throwing
     * IllegalArgumentException if the string cannot be parsed.
     */
    private void splitStrMessageId() {
        if (hasSplit) {
            return;
        }
        hasSplit = true;
        if (messageId == null) {
            messageId = SessionIdParts.joinParts(sessionId, messageIdLong);
        } else {
            try {
                SessionIdParts sp = SessionIdParts.parse(messageId);
                sessionId = sp.sessionId;
                messageIdLong = sp.messageId;
            } catch (Exception e) {
                throw new IllegalArgumentException("error messageId " + e);
            }
        }
    }

    /**
     * 取消下载或上传文件
     */
    Single<Boolean> cancelFetchFile() {
        return ApiHolder.msgApi.cancelDownload(getQMessageIdInfo());
    }

    public void fetchFile(@Nullable WeakDownloadListener listener, boolean matchSave) {
        ApiHolder.msgApi.fetchFile(getQMessageIdInfo(), listener, matchSave);
    }

    /**
     * Computed only while the field is empty, then stored. For a self-sent message whose client id
     * has client type 257, the sort value uses the triple's server id and client message id. In
     * every other case, including a failed parse, it uses messageIdLong with a client part of 0.
     */
    public String getClientMessageSortValue() {
        if (TextUtils.isEmpty(clientMessageSortValue)) {
            long messageId = 0;
            long clientMsgId = 0;
            try {
                IdTriple sp = IdTriple.parse(getClientMsgId());
                // 257：Android 客户端
                if (sp.sessionType == 257 && isSelfSend()) {
                    messageId = sp.messageId;
                    clientMsgId = sp.clientMessageId;
                } else {
                    messageId = getMessageIdLong();
                }
            } catch (Exception e) {
                messageId = getMessageIdLong();
            }
            clientMessageSortValue = IdTriple.formatSortValue(messageId, clientMsgId);
        }
        return clientMessageSortValue;
    }

    public String getClientMsgId() {
        splitStrClientMsgId();
        return clientMsgId;
    }

    public long getClientMsgIdLong() {
        return clientMsgIdLong;
    }

    public int getClientType() {
        splitStrClientMsgId();
        return clientType;
    }

    public String getCompanyId() {
        if (TextUtils.isEmpty(companyId)) {
            return "";
        } else {
            return companyId;
        }
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public MsgContentType getContentTypeEnum() {
        return MsgContentType.valueOfByMineType(getContentType());
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getIdempotentId() {
        return idempotentId;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getMessageId() {
        splitStrMessageId();
        return messageId;
    }

    /**
     * getMessageId is called for its side effect: if messageId came as a string, it must be split
     * before messageIdLong is meaningful.
     */
    public long getMessageIdLong() {
        getMessageId();
        return messageIdLong;
    }

    public int getMessageSendStatus() {
        return messageSendStatus;
    }

    public MsgSendStatus getMsgSendStatusEnum() {
        return MsgSendStatus.valueOfByType(getMessageSendStatus());
    }

    /**
     * A Sending message with no task registered under its unique key counts as stalled; for file
     * messages the OkUpload queue is checked too. Once it is stalled and more than 1000 ms past
     * sendTime, the stored status is set to Fail for good. Example: sendTime is 5000, the clock
     * reads 6200 and there is no task, so it becomes Fail. sendTime must be in epoch milliseconds
     * for this comparison.
     */
    MsgSendStatus getMsgSendStatusEnumCheck() {
        //发送中状态的超时处理，每次获取Msg的MsgSendStatus都检测一遍
        if (getMessageSendStatus() == MsgSendStatus.Sending.type) {
            String uniqueKey = getUniqueKey();
            boolean isFile = isFileClass();
            boolean noRunTask = (!isFile && !QTaskHelper.isRegistered(uniqueKey)) ||
                    (isFile && !QTaskHelper.isRegistered(uniqueKey) && !OkUpload.getInstance().hasTask(uniqueKey));
            if (noRunTask && (System.currentTimeMillis() - getSendTime()) > 1000L) {
                setMessageSendStatus(MsgSendStatus.Fail.type);
            }
        }
        return MsgSendStatus.valueOfByType(getMessageSendStatus());
    }

    public RepealState getMsgStatusEnum() {
        return RepealState.valueOfByType(getStatus());
    }

    public int getMsgType() {
        return msgType;
    }

    public MsgOrigin getMsgTypeEnum() {
        return MsgOrigin.valueOfByType(getMsgType());
    }

    public QMessageIdInfo getQMessageIdInfo() {
        if (qMessageIdInfo == null) {
            qMessageIdInfo = QMessageIdInfo.create(getSessionId(), getMessageIdLong(),
                    getClientMsgIdLong(), getClientMessageSortValue());
        }
        return qMessageIdInfo;
    }

    /**
     * Drops the cache so the info is rebuilt from the current ids.
     */
    public QMessageIdInfo getQMessageIdInfoForce() {
        qMessageIdInfo = null;
        return getQMessageIdInfo();
    }

    public String getRawMsgData() {
        return rawMsgData;
    }

    public Integer getReadPersonCount() {
        if (readPersonCount == null) {
            return UnreadType.NotShow.value;
        }
        return readPersonCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSendType() {
        return sendType;
    }

    SenderType getSendTypeEnum() {
        return SenderType.valueOfByType(getSendType());
    }

    public String getSender() {
        return sender;
    }

    public String getSessionId() {
        splitStrMessageId();
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Example: session "s1" with sort value v gives "QSendMsgTask_s1_v". The stalled-send check
     * looks tasks up by this same key.
     */
    @NonNull
    public String getUniqueKey() {
        String clientMessageSortValue = getClientMessageSortValue();
        return String.format("QSendMsgTask_%s_%s", getSessionId(), clientMessageSortValue);
    }

    @Override
    public int hashCode() {
        if (!isSelfSend()) {
            // This is the id equals compares when neither side is local. The local branch of
            // equals needs both sides self-sent, so a non-self message never matches by client id.
            return Objects.hashCode(getMessageIdLong());
        }
        // A self-sent message may equal another by client id (either side local) or by server id
        // (both sent), so it hashes by sender and company alone, which every such pair shares.
        return Objects.hash(getSender(), getCompanyId());
    }

    public boolean isAndroidSend() {
        return getClientType() == 257;
    }

    /**
     * Both the user-deleted and the system-deleted local statuses count.
     */
    public boolean isDeleted() {
        return getMsgLocalStatusEnum() == UserStatus.Deleted
                || getMsgLocalStatusEnum() == UserStatus.Deleted_Sys;
    }

    public boolean isFileClass() {
        return getContentTypeEnum().isFileClass();
    }

    public boolean isLocal() {
        return getMsgSendStatusEnum().isLocal();
    }

    /**
     * Compares against the current account's identifier and company at each call, so the answer
     * follows whichever account is active.
     */
    public boolean isSelfSend() {
        return TextUtils.equals(getSender(), AccountDbHelper.getIdentifier())
                && TextUtils.equals(getCompanyId(), AccountDbHelper.getCompanyId());
    }

    /**
     * Only msgTransform sets rawMsgData in this class, so this marks a message that was unwrapped
     * from a forward.
     */
    public boolean isTranspondClass() {
        return !TextUtils.isEmpty(getRawMsgData());
    }

    /**
     * Runs once per object. For a forward, the whole outer message is first saved as JSON in
     * rawMsgData. Then the inner item's content, type and custom info replace the outer ones.
     * setContent clears the parse cache, so the next parseContent reads the inner type rather than
     * returning the cached forward.
     */
    public void msgTransform() {
        if (hasTransform) {
            return;
        }
        hasTransform = true;
        if (getContentTypeEnum().equals(MsgContentType.Transpond)) {
            setRawMsgData(new Gson().toJson(this));
            QMsgContentTranspondItem tmp = ((QMsgContentTranspond) parseContent()).getMessage();
            setContent(tmp.getContent());
            setContentType(tmp.getContentType());
            setCustomInfo(tmp.getCustomInfo());
        }
    }

    /**
     * A separate flag means a null parse result is cached too. The cast is unchecked, so asking
     * for the wrong T fails at the caller with ClassCastException.
     */
    public <T> T parseContent() {
        if (handleParseContent) {
            return (T) parseContent;
        }
        parseContent = MsgContentType.parseContent(getMsgTypeEnum(), getContentTypeEnum(),
                getContent(), getCustomInfo());
        handleParseContent = true;
        return (T) parseContent;
    }

    void resetParseContent() {
        handleParseContent = false;
        parseContent = null;
    }

    public void setClientMessageSortValue(String clientMessageSortValue) {
        this.clientMessageSortValue = clientMessageSortValue;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setClientMsgIdLong(long clientMsgIdLong) {
        this.clientMsgIdLong = clientMsgIdLong;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Only content changes clear the parse cache. After changing just the content type or custom
     * info, call resetParseContent.
     */
    public void setContent(String content) {
        this.content = content;
        handleParseContent = false;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    /**
     * true skips splitting the message id; false makes the next getter split or join again.
     */
    public void setHasSplit(boolean hasSplit) {
        this.hasSplit = hasSplit;
    }

    public void setIdempotentId(String idempotentId) {
        this.idempotentId = idempotentId;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Does not reset hasSplit, so after a split a new string is not parsed unless
     * setHasSplit(false) is called. setClientMsgId behaves the same with its own flag, which has
     * no setter.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageIdLong(long messageIdLong) {
        this.messageIdLong = messageIdLong;
    }

    public void setMessageSendStatus(int messageSendStatus) {
        this.messageSendStatus = messageSendStatus;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRawMsgData(String rawMsgData) {
        this.rawMsgData = rawMsgData;
    }

    public void setReadPersonCount(Integer readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        // Content is masked as "***"; every other field prints as stored.
        return "QMsg{" +
                "messageId='" + messageId + '\'' +
                ", sender='" + sender + '\'' +
                ", sendType='" + sendType + '\'' +
                ", msgType=" + msgType +
                ", idempotentId=" + idempotentId +
                ", contentType='" + contentType + '\'' +
                ", content='" + "***" + '\'' +
                ", status=" + status +
                ", sendTime=" + sendTime +
                ", clientMsgId='" + clientMsgId + '\'' +
                ", messageSendStatus=" + messageSendStatus +
                ", readPersonCount=" + readPersonCount +
                '}';
    }

    @Override
    public QMsg clone() {
        try {
            // Object.clone makes a shallow copy. Resetting the flags makes the copy re-parse
            // content and re-split its ids on first use. hasTransform and the cached
            // QMessageIdInfo are copied as they are, so the copy is not unwrapped again.
            QMsg cloneObj = (QMsg) super.clone();
            cloneObj.handleParseContent = false;
            cloneObj.hasSplit = false;
            cloneObj.hasSplitClientMsgId = false;
            return cloneObj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
