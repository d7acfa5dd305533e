/*
 * Mutable set of nine boolean permission flags, each starting as true, with plain getters and
 * setters.
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QPermission implements QIApiBean {

    /**
     * Every new QPermission already allows everything, so this just returns a fresh default
     * object. Callers can change it without affecting any other instance.
     */
    public static QPermission allAllowPermission() {
        return new QPermission();
    }

    /**
     * The flags get their true defaults from field initializers run by the implicit no-argument
     * constructor. When Gson reads JSON through QPermissionConverter, a flag missing from the JSON
     * therefore stays true.
     */
    private boolean sendMsg = true;

    private boolean changeAttr = true;

    private boolean addUser = true;

    private boolean delUser = true;

    private boolean memberDetail = true;

    private boolean callUser = true;

    private boolean groupDetail = true;

    private boolean noDisturbing = true;

    private boolean onTop = true;




    public boolean isAddUser() {
        return addUser;
    }

    public boolean isCallUser() {
        return callUser;
    }

    public boolean isChangeAttr() {
        return changeAttr;
    }

    public boolean isDelUser() {
        return delUser;
    }

    public boolean isGroupDetail() {
        return groupDetail;
    }

    public boolean isMemberDetail() {
        return memberDetail;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public void setAddUser(boolean addUser) {
        this.addUser = addUser;
    }

    public void setCallUser(boolean callUser) {
        this.callUser = callUser;
    }

    public void setChangeAttr(boolean changeAttr) {
        this.changeAttr = changeAttr;
    }

    public void setDelUser(boolean delUser) {
        this.delUser = delUser;
    }

    public void setGroupDetail(boolean groupDetail) {
        this.groupDetail = groupDetail;
    }

    public void setMemberDetail(boolean memberDetail) {
        this.memberDetail = memberDetail;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setSendMsg(boolean sendMsg) {
        this.sendMsg = sendMsg;
    }


}
