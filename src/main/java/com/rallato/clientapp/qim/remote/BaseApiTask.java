/*
 * Runs a protobuf request and response for one command. getBytes wraps the request from
 * TaskParamBase in a SignalRequest, adds a header built from SDK mode, command and account data,
 * and packs it with PacketCodec. submit decodes the reply and branches on the header code.
 * Outcomes are only stored through setResult or setError, and updateStatus delivers them later.
 */
package com.rallato.clientapp.qim.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.proto.RequestHeader;
import com.rallato.clientapp.qim.proto.ResponseHeader;
import com.rallato.clientapp.qim.proto.SignalRequest;
import com.rallato.clientapp.qim.proto.SignalResponse;
import com.rallato.clientapp.qim.rx.ServerException;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

public abstract class BaseApiTask<T extends MessageLite, R> extends QTaskHelper<R> {

    /**
     * Supplies the request body to getBytes and turns the response body into R in submit.
     */
    private TaskParamBase<T, R> param;

    public BaseApiTask(@NonNull String name, @NonNull TaskParamBase<T, R> param) {
        super(name);
        this.param = param;
    }

    /**
     * getRequest may return null, which sends a header-only request. parseResponse must return
     * non-null or throw, and submit turns a throw into an error.
     */
    public interface TaskParamBase<T extends MessageLite, R> {

        @Nullable
        T getRequest();

        @NonNull
        R parseResponse(@Nullable ByteString body) throws Exception;

    }

    private RequestHeader buildHeader() {
        RequestHeader.Builder builder = RequestHeader.newBuilder();
        builder.setVersion(1);
        builder.setPlatform(257);
        builder.setMode(QimSdk.getMode());
        // getCmd reads the value ApiTaskInfo put in the extras, or -1 if none was set.
        builder.setCmd(getCmd());
        builder.setIdentifier(AccountDbHelper.getIdentifier());

        builder.setToken(AccountDbHelper.getToken());
        builder.setCompanyId(AccountDbHelper.getCompanyId());
        return builder.build();
    }

    /**
     * Returns RESP_FAIL_HANDLE_NORMAL whenever a header is present, even for a non-zero code. It
     * returns RESP_FAIL_HANDLE_TASK_END for a missing header or any exception, including one
     * thrown by parseResponse.
     */
    @Override
    public final int submit(byte[] buffer) {
        try {
            PacketCodec.PacketResp packetResp = PacketCodec.decode(buffer);
            byte[] source = packetResp.body;
            Log.d("QIM.LiteMarsTaskWrapper", "decode response buffer task id=%s,packetResp=%s",
                    getTaskId(), packetResp);
            SignalResponse signalResponse = SignalResponse.parseFrom(source);
            if (signalResponse.hasHeader()) {
                ResponseHeader header = signalResponse.getHeader();
                if (header.getCode() != 0) {
                    // Codes 2, 1001007 and 1001004 trigger session or logout handling without
                    // calling setError, so this response stores no outcome of its own.
                    if (header.getCode() == 2) {
                        ClientBootstrap.onSessionInvalid();
                    } else if (header.getCode() == 1001007 || header.getCode() == 1001004) {
                        ApiHolder.globalManager.dispatchLogout();
                    } else {
                        setError(new ServerException(header.getCode(), header.getMessage()));
                    }
                } else {
                    // Only a zero code reaches parseResponse. Its result is stored and delivered
                    // when updateStatus runs.
                    R res = param.parseResponse(signalResponse.getBody());
                    setResult(res);
                    Log.d("QIM.LiteMarsTaskWrapper", "decode response buffer task id=%s,\n%s,\nres:%s",
                            getTaskId(), Arrays.toString(source), res);
                }
                return StnLogic.RESP_FAIL_HANDLE_NORMAL;
            } else {
                setError(new Exception("SignalResponse no header"));
            }
        } catch (Exception e) {
            setError(e);
        }

        return StnLogic.RESP_FAIL_HANDLE_TASK_END;
    }

    /**
     * Builds the header plus an optional body and packs it with compression flag true. On failure
     * it records the error and returns an empty array.
     */
    @Override
    public final byte[] getBytes() {
        SignalRequest.Builder builder = SignalRequest.newBuilder();
        builder.setHeader(buildHeader());
        T request = param.getRequest();
        if (null != request) {
            builder.setBody(request.toByteString());
        }

        SignalRequest signalRequest = builder.build();
        try {
            // getSerializedSize sizes the array exactly, so writeTo fills it in place.
            byte[] source = new byte[signalRequest.getSerializedSize()];
            signalRequest.writeTo(CodedOutputStream.newInstance(source));
            boolean flag = true;
            byte[] buffer = PacketCodec.encode(source, flag);

            // the request header carries the token, so only sizes are logged
            Log.d("QIM.LiteMarsTaskWrapper", "encoded request to buffer task id=%s name=%s,\nsource: %s",
                    getTaskId(), this.getClass().getSimpleName(), source.length);

            Log.d("QIM.LiteMarsTaskWrapper", "\npacketed: %s", buffer.length);
            Log.d("QIM.LiteMarsTaskWrapper", "\ntext: %s", "***");
            return buffer;
        } catch (Exception e) {
            setError(e);
            return new byte[0];
        }
    }
}
