/*
 * Builds the protobuf request for one message send and reads the server's reply. getRequest copies
 * the constructor's values into a SendMsgRequest and blanks the optional ids. parseResponse
 * decodes the reply and rejects one that has no message id. It then pairs the server's id and send
 * time with the content to show here.
 */
package com.rallato.clientapp.qim.api.msg.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.proto.SendMsgRequest;
import com.rallato.clientapp.qim.proto.SendMsgResponse;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 * Turns a message into the SendMsgRequest its send task carries, and the reply into a QSendMsgRes that
 * shows the local content.
 */
public class QSendMsgTaskConverter implements BaseApiTask.TaskParamBase<SendMsgRequest, QSendMsgRes> {

    /**
     * Every field is final and set once, so each call to getRequest builds the same request from
     * the same values.
     */
    private final MsgContentType contentType;
    private final String sessionId;
    private final String content;
    private final String clientMsgId;
    private final String idempotentId;
    private final String customInfo;
    private final String localContent;

    public QSendMsgTaskConverter(@NonNull MsgContentType contentType, @NonNull String sessionId, @NonNull String content,
                                 @NonNull String clientMsgId, @Nullable String idempotentId, @Nullable String customInfo,
                                 @Nullable String localContent) {
        this.contentType = contentType;
        this.sessionId = sessionId;
        this.content = content;
        this.clientMsgId = clientMsgId;
        this.idempotentId = idempotentId;
        this.customInfo = customInfo;
        this.localContent = localContent;
    }

    @Nullable
    @Override
    public SendMsgRequest getRequest() {
        // Protobuf string setters throw on null, so the nullable idempotentId and customInfo are
        // sent as "" instead; contentType contributes its mineType.
        return SendMsgRequest.newBuilder()
                .setSessionId(sessionId)
                .setContentType(contentType.mineType)
                .setContent(content)
                .setClientMsgId(clientMsgId)
                .setIdempotentId(idempotentId == null ? "" : idempotentId)
                .setCustomInfo(customInfo == null ? "" : customInfo)
                .build();
    }

    @NonNull
    @Override
    public QSendMsgRes parseResponse(@Nullable ByteString body) throws Exception {
        // A null body is parsed as an empty message, which has no message id, so it fails the
        // check below instead of causing a null-pointer error.
        SendMsgResponse response = SendMsgResponse.parseFrom(body == null ? ByteString.EMPTY : body);
        if (!response.hasMessageId()) {
            throw new IllegalStateException("send reply without message id");
        }
        // localContent, when given, replaces the sent content in the result; e.g. content "A" sent
        // with localContent "B" gives a QSendMsgRes whose content is "B".
        return new QSendMsgRes(response.getMessageId(), response.getSendTime(), localContent == null ? content : localContent);
    }
}
