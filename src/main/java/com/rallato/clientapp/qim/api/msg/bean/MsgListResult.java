/*
 * A page of wrapped messages from a list query. Both flags are boxed and nullable, so callers must
 * treat null separately from false.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * 报文列表
 */
public class MsgListResult {
    @NonNull
    public List<MsgInfo> msgs;
    @Nullable
    public Boolean hasMore;
    @Nullable
    public Boolean hasUnread;

    public MsgListResult(@NonNull List<MsgInfo> msgs, @Nullable Boolean hasMore, @Nullable Boolean hasUnread) {
        this.msgs = msgs;
        this.hasMore = hasMore;
        this.hasUnread = hasUnread;
    }
}
