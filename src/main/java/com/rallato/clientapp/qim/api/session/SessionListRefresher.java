/*
 * Step for flatMap: the fetched session list and the held Observable go to
 * QApiSession.handleSessionList. The held Observable is then returned, so downstream goes on with
 * that stream rather than the list.
 */
package com.rallato.clientapp.qim.api.session;

import com.rallato.clientapp.qim.api.session.bean.QSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 将会话列表交给 {@link QApiSession} 处理后返回原 Observable
 *
 * */
public final class SessionListRefresher implements Function<List<QSession>, ObservableSource<QSession>> {
    /**
     * Returned unchanged by every apply call; it is fixed when the refresher is built.
     */
    private final Observable<QSession> observable;

    public SessionListRefresher(Observable<QSession> observable) {
        this.observable = observable;
    }

    @Override
    public ObservableSource<QSession> apply(List<QSession> qSessions) throws Exception {
        QApiSession.handleSessionList(observable, qSessions);
        return observable;
    }
}
