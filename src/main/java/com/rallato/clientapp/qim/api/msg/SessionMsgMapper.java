package com.rallato.clientapp.qim.api.msg;

import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo;

import io.reactivex.functions.Function;

/**
 * Maps each upstream value to the next page load, using the load parameters fixed when this mapper
 * was built.
 */
public final class SessionMsgMapper implements Function {

    private final QMsgApi api;
    private final String sessionId;

    private final QMsgApi.MsgLoadOp loadOp;

    private final long fromId;
    private final long toId;

    private final int limit;
    private final QMessageIdInfo anchorIdInfo;
    private final long requestTime;

    public SessionMsgMapper(QMsgApi api, String sessionId, QMsgApi.MsgLoadOp loadOp, long fromId, long toId, int limit, QMessageIdInfo anchorIdInfo, long requestTime) {
        this.api = api;
        this.sessionId = sessionId;
        this.loadOp = loadOp;
        this.fromId = fromId;
        this.toId = toId;
        this.limit = limit;
        this.anchorIdInfo = anchorIdInfo;
        this.requestTime = requestTime;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The upstream value goes to loadMsgListNext as its last argument, after the fixed
        // session, range, limit, anchor and request time.
        return api.loadMsgListNext(sessionId,
                loadOp,
                fromId,
                toId,
                limit,
                anchorIdInfo,
                requestTime, obj);
    }
}
