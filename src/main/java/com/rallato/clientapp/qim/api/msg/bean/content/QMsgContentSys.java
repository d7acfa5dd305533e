/*
 * System message content: a type string, message text and description, plus a custom-segment
 * wrapper attached in memory only. buildContent writes type, msg and desc, and
 * getMsgSysContentTypeEnum turns the type string into a GroupOpType.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.api.msg.common.GroupOpType;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QMsgContentSys implements QIApiBean {
    private String type;
    private String msg;
    private String desc = "";

    /**
     * Transient, so buildContent never writes it and Gson leaves it null when reading.
     */
    private transient QMsgContentCustomInfoWrapper customInfoWrapper;

    public String buildContent() {
        return new Gson().toJson(this);
    }

    public QMsgContentCustomInfoWrapper getCustomInfoWrapper() {
        return customInfoWrapper;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the type that the type field holds, or the type for 1 when it is not a number.
     */
    public GroupOpType getMsgSysContentTypeEnum() {
        // Whitespace is trimmed first, so " 3 " reads as 3. A null type raises
        // NullPointerException, which reaches the same fallback.
        try {
            return GroupOpType.valueOfByType(Integer.parseInt(type.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return GroupOpType.valueOfByType(1);
        }
    }

    public String getType() {
        return type;
    }

    public void setCustomInfoWrapper(QMsgContentCustomInfoWrapper customInfoWrapper) {
        this.customInfoWrapper = customInfoWrapper;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public void setType(String type) {
        this.type = type;
    }
}
