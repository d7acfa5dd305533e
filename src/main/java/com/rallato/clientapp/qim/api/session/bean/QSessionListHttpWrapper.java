package com.rallato.clientapp.qim.api.session.bean;

import com.rallato.clientapp.qim.http.bean.QServerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the session list (or the one session asked for by id), newest first.
 */
public class QSessionListHttpWrapper extends QServerListBean {

    private List<QSession> sessionList = new ArrayList<>();

    public List<QSession> getSessionList() {
        return sessionList;
    }

    public void setSessionList(List<QSession> sessionList) {
        this.sessionList = sessionList;
    }
}
