/*
 * Builds the request for reporting the user's process state. The given type is copied into a
 * ReportUserProcessResult message. Any reply, whatever its content, is reported as true.
 */
package com.rallato.clientapp.qim.account.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;

import com.rallato.clientapp.qim.proto.ReportUserProcessResult;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 *  上报用户进程状态任务参数
 */
public class ReportUserProcessParam implements BaseApiTask.TaskParamBase<ReportUserProcessResult, Boolean> {

    /**
     * Passed through unchanged from AccountApi.reportUserProcess; the bind flow there sends 1 when
     * an activity is resumed and 0 otherwise.
     */
    private final int type;

    public ReportUserProcessParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public ReportUserProcessResult getRequest() {
        ReportUserProcessResult.Builder builder = ReportUserProcessResult.newBuilder();
        builder.setType(type);
        return builder.build();
    }

    @NonNull
    @Override
    public Boolean parseResponse(@Nullable ByteString result) {
        // The payload is never read, so any delivered reply counts as success.
        return true;
    }
}
