package com.rallato.clientapp.bean.message;

/**
 * A reminder to the company's administrators, sent as JSON in the msg field of sendMsgToAdmin
 * (the same companyId/content keys as the other reminders in the app).
 */
public class MessageQZDBean {
    private String companyId;
    private String content;

    public MessageQZDBean(String companyId, String content) {
        this.companyId = companyId;
        this.content = content;
    }
}
