/*
 * One forwarded message as carried inside forwarded content: raw content, content type, custom
 * info, and source company, message and user ids. parseContent decodes the content through
 * MsgContentType, and toQMsgInfo rebuilds a message from it on top of an existing one.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QMsgContentTranspondItem implements QIApiBean {
    private String content;
    private String contentType;
    private String customInfo;
    private String fromCompanyId;
    private String fromMsgId;
    private String fromUserId;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public MsgContentType getContentTypeEnum() {
        // Maps the stored content type string to the enum through valueOfByMineType.
        return MsgContentType.valueOfByMineType(getContentType());
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getFromCompanyId() {
        return fromCompanyId;
    }

    public String getFromMsgId() {
        return fromMsgId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    /**
     * Always parses as a user-origin message. The caller chooses the result type T, and this
     * method does not check it.
     */
    public <T> T parseContent() {
        return MsgContentType.parseContent(MsgOrigin.User, getContentTypeEnum(), getContent(), getCustomInfo());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setFromCompanyId(String fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public void setFromMsgId(String fromMsgId) {
        this.fromMsgId = fromMsgId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * Starts from a clone of org, so every field except content type and content comes from org.
     * The from ids stored here are not copied in.
     */
    public MsgInfo toQMsgInfo(MsgInfo org) {
        QMsg mut = org.cloneMsg();
        mut.setContentType(getContentType());
        mut.setContent(getContent());
        return new MsgInfo(mut);
    }
}
