package com.rallato.clientapp.qim.api.session.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * Unread messages: the server's count for one session, and the total over all sessions this device keeps.
 */
public class QSessionMsgUnread implements QIApiBean {

    private static volatile int unreadNumTotal;

    private String sessionId;
    private int unreadCount;

    public static int getUnreadNumTotal() {
        return unreadNumTotal;
    }

    public static void setUnreadNumTotal(int total) {
        unreadNumTotal = Math.max(0, total);
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
