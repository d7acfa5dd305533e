package com.rallato.clientapp.qim.api.msg.task;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.proto.SendMsgRequest;
import com.rallato.clientapp.qim.remote.ApiTaskInfo;
import com.rallato.clientapp.qim.remote.BaseApiTask;

/**
 * 发送消息: one message over the long link, named by the message's unique key so it can be found and cancelled.
 */
@ApiTaskInfo(cmd = 2, longChannelSupport = true, shortChannelSupport = false)
public class QSendMsgTask extends BaseApiTask<SendMsgRequest, QSendMsgRes> {
    public QSendMsgTask(@NonNull String name, @NonNull QSendMsgTaskConverter converter) {
        super(name, converter);
    }
}
