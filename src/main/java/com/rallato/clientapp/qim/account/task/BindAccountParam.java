/*
 * Builds the request for a bind or unbind call. The stored type is copied into a BindAccountResult
 * message. Any reply, whatever its content, is reported as true.
 */
package com.rallato.clientapp.qim.account.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;

import com.rallato.clientapp.qim.proto.BindAccountResult;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 * 绑定,解绑账号任务参数
 */
public class BindAccountParam implements BaseApiTask.TaskParamBase<BindAccountResult, Boolean> {
    /**
     * The value sent to the server: callers in AccountApi use 1 for bind and 0 for unbind.
     */
    private int type;

    public BindAccountParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public BindAccountResult getRequest() {
        BindAccountResult.Builder builder = BindAccountResult.newBuilder();
        builder.setType(type);
        return builder.build();
    }

    @NonNull
    @Override
    public Boolean parseResponse(@Nullable ByteString result) {
        // The payload is ignored, so success is decided only by whether BaseApiTask delivers a
        // reply at all.
        return true;
    }
}
