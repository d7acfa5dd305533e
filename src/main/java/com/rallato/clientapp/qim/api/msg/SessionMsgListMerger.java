package com.rallato.clientapp.qim.api.msg;

import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

/**
 * Reducer for an RxJava reduce or scan that merges each list of messages into the running map and
 * returns that same map.
 */
public final class SessionMsgListMerger implements BiFunction {

    public static final SessionMsgListMerger INSTANCE = new SessionMsgListMerger();

    private SessionMsgListMerger() {
    }

    @Override
    public final Object apply(Object t1, Object t2) throws Exception {
        Map<String, List<MsgInfo>> msg = (Map<String, List<MsgInfo>>) t1;
        List<MsgInfo> qMsgInfos = (List<MsgInfo>) t2;

        // The map passed in is changed in place and then returned, so each step sees all earlier
        // merges.
        QMsgApi.mergeIntoMap(msg, qMsgInfos);

        return msg;
    }
}
