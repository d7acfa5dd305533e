/*
 * Person entry shared by user and external-contact search results, exposing its API fields through
 * the CommonSelectPersonBean accessors so that code using that interface reads both kinds the same
 * way. commonActivation and commonQuit turn the raw status and quitStatus fields into booleans.
 * getCommonUnEnable combines those two with the explicit greyed and unusable flags into one
 * answer. Selection, session and uuid values are plain per-instance state set by callers. The
 * second constructor builds an entry from a local UserInfoModel and marks it as not quit.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;

/**
 * 联合搜索列表，用户、外联基础专用的实体类
 */

public class UniteUserAndExtSimpleInfoModel extends BaseBean implements CommonSelectPersonBean, IApiBean {


    /**
     * companyId : 11
     * companyName : 测试
     * headPortrait : 头像地址
     * identifier : 5
     * nickname : 测试
     * status : 0
     * username : 测试
     * quitStatus : 1 离职 0 非离职
     */

    private String companyId;
    private String companyName;
    private String headPortrait;
    private String identifier;
    private String nickname;
    private int status;
    private String username;
    private String quitStatus;
    /**
     * Stays false unless setOutContact is called; neither constructor sets it, and
     * commonIsOutContact returns it.
     */
    private boolean isOutContact = false; //是不是外联

    public void setOutContact(boolean outContact) {
        isOutContact = outContact;
    }

    public boolean isHideNickname() {
        return isHideNickname;
    }

    public void setHideNickname(boolean hideNickname) {
        isHideNickname = hideNickname;
    }

    /**
     * Kept only for its own getter and setter; no common accessor here reads it.
     */
    private boolean isHideNickname;

    public boolean isDeletedSelected() {
        return isDeletedSelect;
    }

    public void setDeletedSelected(boolean deletedSelect) {
        isDeletedSelect = deletedSelect;
    }

    public boolean getSingleSelected() {
        return singleSelected;
    }

    public void setSingleSelected(boolean singleSelected) {
        this.singleSelected = singleSelected;
    }

    private boolean singleSelected;//部分业务属于单选

    private boolean isSelected; //默认是没有选中
    private boolean isDeletedSelect; //部分业务（和群成员建立单聊），被删除的人可以选中

    /**
     * Leaves status at 0 and quitStatus null, so a new entry counts as active and not quit until
     * these are set.
     */
    public UniteUserAndExtSimpleInfoModel() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQuitStatus() {
        return quitStatus;
    }

    public void setQuitStatus(String quitStatus) {
        this.quitStatus = quitStatus;
    }

    @Override
    public String commonidentifier() {
        return identifier;
    }

    @Override
    public String commonUserName() {
        return username;
    }

    @Override
    public String commonNickname() {
        return nickname;
    }

    /**
     * Always null; this model carries no position.
     */
    @Override
    public String commonPosition() {
        return null;
    }

    /**
     * Only status 0 counts as active. Any other value, for example 2, makes getCommonUnEnable
     * return true.
     */
    @Override
    public boolean commonActivation() {
        return status == 0;
    }

    /**
     * Compares from the constant side, so a null quitStatus reads as not quit.
     */
    @Override
    public boolean commonQuit() {
        return "1".equals(quitStatus);
    }

    @Override
    public String commonHeadPortrait() {
        return headPortrait;
    }

    @Override
    public boolean commonIsOutContact() {
        return isOutContact;
    }

    @Override
    public String commonCompanyId() {
        return companyId;
    }

    @Override
    public String commonCompanyName() {
        return companyName;
    }

    @Override
    public void setCommonSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean getCommonSelected() {
        return isSelected;
    }


    /**
     * The session flag and id are kept only for the getters and setters below; nothing else in
     * this class reads them.
     */
    private boolean commonIsSession;
    private String commonSessionId;

    @Override
    public boolean getCommonIsSession() {
        return commonIsSession;
    }

    @Override
    public String getCommonSessionId() {
        return commonSessionId;
    }

    @Override
    public void setCommonIsSession(boolean commonIsSession) {
        this.commonIsSession = commonIsSession;
    }

    @Override
    public void setCommonSessionId(String commonSessionId) {
        this.commonSessionId = commonSessionId;
    }

    /**
     * 是否置灰
     */
    private boolean commonUnEnable;

    /**
     * True when any of four conditions holds: quit, the explicit flag, inactive status, or the
     * unusable flag. Example: status 0, quitStatus "1" and both flags false gives true through
     * commonQuit alone. Status 0, quitStatus "0" and commonUnUse true gives true through
     * getCommonUnUse.
     */
    @Override
    public boolean getCommonUnEnable() {
        return commonQuit() || commonUnEnable || !commonActivation()||getCommonUnUse();
    }

    /**
     * Sets only the explicit flag; the getter can still return true when this flag is false.
     */
    public void setCommonUnEnable(boolean commonUnEnable) {
        this.commonUnEnable = commonUnEnable;
    }

    private boolean commonUnUse;

    @Override
    public void setCommonUnUse(boolean commonUnUse) {
        this.commonUnUse = commonUnUse;
    }

    @Override
    public boolean getCommonUnUse() {
        return commonUnUse;
    }

    private String commonUuid;

    @Override
    public void setCommonUuId(String commonUuid) {
        this.commonUuid = commonUuid;
    }

    @Override
    public String getCommonUuId() {
        return commonUuid;
    }

    /**
     * Copies the user's portrait, identifier, names and status, and takes the company data from
     * the arguments. It fixes quitStatus to "0", so commonQuit is false and status alone decides
     * activation. A null userInfoModel fails on the first getter call.
     */
    public UniteUserAndExtSimpleInfoModel(UserInfoModel userInfoModel, String companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.headPortrait = userInfoModel.getHeadPortrait();
        this.identifier = userInfoModel.getIdentifier();
        this.nickname = userInfoModel.getNickname();
        this.status = userInfoModel.getStatus();
        this.username = userInfoModel.getUsername();
        this.quitStatus = "0";
    }
}
