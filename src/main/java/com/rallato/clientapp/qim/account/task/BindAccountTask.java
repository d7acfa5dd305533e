/*
 * Declares the command 1 task, allowed on the long channel only. Its name embeds the param type,
 * so bind and unbind tasks carry different names.
 */
package com.rallato.clientapp.qim.account.task;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.proto.BindAccountResult;
import com.rallato.clientapp.qim.remote.ApiTaskInfo;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 * 绑定,解绑账号
 */
@ApiTaskInfo(cmd = 1, longChannelSupport = true, shortChannelSupport = false)
public class BindAccountTask extends BaseApiTask<BindAccountResult, Boolean> {
    public BindAccountTask(@NonNull BindAccountParam param) {
        // For type 0 the task name becomes "QBindAccountTask_0".
        super(String.format("QBindAccountTask_%s", param.getType()), param);
    }
}
