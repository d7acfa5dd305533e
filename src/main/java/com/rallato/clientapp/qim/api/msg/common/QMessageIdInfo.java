/*
 * Identifies a message by session ID, per-stream message ID and local client message ID, and keeps
 * a sort string alongside. Instances come only from the static create methods. These default the
 * client ID to 0 and derive the sort string with IdTriple.formatSortValue unless a string is
 * passed in. The object can be passed as a Parcel or serialized with Java serialization. equals
 * and hashCode use the three IDs and ignore the sort string.
 */
package com.rallato.clientapp.qim.api.msg.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 说明：会话ID+消息ID组合类。只有两个弱联合的字段组成唯一ID的这种场合，才需要此类。
 */
public class QMessageIdInfo implements Parcelable, Serializable {
    /**
     * Rebuilds instances through the private Parcel constructor, which reads the fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<QMessageIdInfo> CREATOR =
            new Creator<QMessageIdInfo>() {
                @Override
                public QMessageIdInfo createFromParcel(Parcel source) {
                    return new QMessageIdInfo(source);
                }

                @Override
                public QMessageIdInfo[] newArray(int size) {
                    return new QMessageIdInfo[size];
                }
            };
    private static final long serialVersionUID = -7199647402232391184L;
    @NonNull
    public String sessionId;
    /**
     * 扩充: 各stream独自的顺序帧ID
     */
    public long messageIdLong;
    /**
     * 扩充：本地消息索引
     */
    public long clientMessageIdLong;
    /**
     * 扩充: 排序值，由messageIdLong和clientMessageIdLong补零拼接而成
     */
    public String clientMessageSortValue;

    /**
     * The client ID is fixed at 0; ("s", 45) gets the sort value "000000000045-000000000000".
     */
    @NonNull
    public static QMessageIdInfo create(@NonNull String sessionId,
                                        long messageIdLong) {
        return create(sessionId, messageIdLong, 0,
                IdTriple.formatSortValue(messageIdLong, 0));
    }

    @NonNull
    public static QMessageIdInfo createByMessageId(
            @NonNull String messageId) {
        // Accepts "session-id" or "session-id-client". With two parts the client ID stays 0. The
        // session ID must not contain "-", because the string is split on every dash.
        SessionIdParts sessionIdParts = SessionIdParts.parse(messageId);
        return create(sessionIdParts.sessionId, sessionIdParts.messageId,
                sessionIdParts.clientMessageId);
    }

    @NonNull
    public static QMessageIdInfo createOnlySessionId(@NonNull String sessionId) {
        // Uses an empty sort string, not the padded zeros that create(sessionId, 0) would give.
        // equals still treats the two results as the same.
        return create(sessionId, 0, 0, "");
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (null != obj && QMessageIdInfo.class == obj.getClass()) {
            QMessageIdInfo compareObj = (QMessageIdInfo) obj;
            result = messageIdLong == compareObj.messageIdLong
                    && clientMessageIdLong == compareObj.clientMessageIdLong
                    && Objects.equals(sessionId, compareObj.sessionId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares; both must change together to keep
        // hash-based collections consistent.
        return Objects.hash(sessionId, messageIdLong,
                clientMessageIdLong);
    }

    /**
     * Drops the client ID: ("s", 45, 7) gives "s-45", and SessionIdParts.parse reads that back
     * with client ID 0.
     */
    @NonNull
    public String joinMessageId() {
        return sessionId + "-" + messageIdLong;
    }

    @NonNull
    public String joinMessageIdWithClientMsgIdLong() {
        // ("s", 45, 7) gives "s-45-7", which createByMessageId turns back into the same three IDs.
        return sessionId + "-" + messageIdLong + "-" + clientMessageIdLong;
    }

    @NonNull
    @Override
    public String toString() {
        return "QMessageIdInfo{" + "sessionId='" + sessionId + '\''
                + ", messageIdLong=" + messageIdLong
                + ", clientMessageIdLong=" + clientMessageIdLong
                + ", clientMessageSortValue='" + clientMessageSortValue + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in the Parcel constructor, or values end up in
        // the wrong fields.
        dest.writeString(this.sessionId);
        dest.writeLong(this.messageIdLong);
        dest.writeLong(this.clientMessageIdLong);
        dest.writeString(this.clientMessageSortValue);
    }

    private QMessageIdInfo(@NonNull String sessionId, long messageIdLong,
                           long clientMessageIdLong,
                           @NonNull String clientMessageSortValue) {
        this.sessionId = sessionId;
        this.messageIdLong = messageIdLong;
        this.clientMessageIdLong = clientMessageIdLong;
        this.clientMessageSortValue = clientMessageSortValue;
    }

    @NonNull
    public static QMessageIdInfo create(@NonNull String sessionId,
                                        long messageIdLong,
                                        long clientMessageIdLong) {
        return create(sessionId, messageIdLong, clientMessageIdLong,
                IdTriple.formatSortValue(messageIdLong, clientMessageIdLong));
    }

    @NonNull
    public static QMessageIdInfo create(@NonNull String sessionId,
                                        long messageIdLong,
                                        long clientMessageIdLong,
                                        @NonNull String clientMessageSortValue) {
        return new QMessageIdInfo(sessionId, messageIdLong,
                clientMessageIdLong, clientMessageSortValue);
    }

    private QMessageIdInfo(Parcel in) {
        // A parcel whose session string is null fails here with NullPointerException instead of
        // leaving null in a @NonNull field.
        this.sessionId = Objects.requireNonNull(in.readString());
        this.messageIdLong = in.readLong();
        this.clientMessageIdLong = in.readLong();
        // The sort string is not checked and may come back as null.
        this.clientMessageSortValue = in.readString();
    }
}
