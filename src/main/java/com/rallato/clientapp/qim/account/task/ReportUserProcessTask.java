/*
 * Declares the command 3 task, allowed on the long channel only. Its name embeds the reported
 * type.
 */
package com.rallato.clientapp.qim.account.task;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.proto.ReportUserProcessResult;
import com.rallato.clientapp.qim.remote.ApiTaskInfo;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 * 上报用户进程状态任务
 */
@ApiTaskInfo(cmd = 3, longChannelSupport = true, shortChannelSupport = false)
public class ReportUserProcessTask extends BaseApiTask<ReportUserProcessResult, Boolean> {
    public ReportUserProcessTask(@NonNull ReportUserProcessParam param) {
        // Reporting type 1 gives the task name "QReportUserProcessTask_1".
        super(String.format("QReportUserProcessTask_%s", param.getType()), param);
    }
}
