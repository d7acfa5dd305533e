/*
 * Combines session lists for RxJava reduce-style operators: each call hands the incoming list to
 * QApiSession.mergeSessionLists and returns the same accumulator list object it was given.
 */
package com.rallato.clientapp.qim.api.session;

import com.rallato.clientapp.qim.api.session.bean.QSession;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Stateless, so the single shared instance can serve any number of streams.
 */
public final class ListMerger implements BiFunction<List<QSession>, List<QSession>, List<QSession>> {
    public static final ListMerger instance = new ListMerger();

    private ListMerger() { }

    @Override
    public List<QSession> apply(List<QSession> mergedList, List<QSession> sessions) throws Exception {
        QApiSession.mergeSessionLists(mergedList, sessions);
        return mergedList;
    }
}
