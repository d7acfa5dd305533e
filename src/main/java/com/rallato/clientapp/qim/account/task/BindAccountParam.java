package com.rallato.clientapp.qim.account.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import c.e.b.e_2;

import com.rallato.clientapp.qim.proto.BindAccountResult;
import com.rallato.clientapp.qim.net.BaseApiTask;

/**
 * 绑定,解绑账号任务参数
 */
public class BindAccountParam implements BaseApiTask.TaskParamBase<BindAccountResult, Boolean> {
    private int type;

    public BindAccountParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public BindAccountResult buildRequest() {
        BindAccountResult.Builder builder = BindAccountResult.newBuilder();
        builder.setType(type);
        // The request message carries only the type: 1 binds and 0 unbinds.
        return builder.G();
    }

    @NonNull
    @Override
    public Boolean parseResponse(@Nullable e_2 result) {
        // Any response counts as success; failures reach callers only as stream errors.
        return true;
    }
}
