/*
 * Holds a user's basic profile as plain fields: identifier, nickname, phone, head portrait,
 * province, city and county codes, the contact, friend and stranger flags, a security flag and a
 * list of display items. Every method only reads or writes one field, with no checks, except
 * getItemViewType, which gives the fixed row type this bean reports when shown in a list.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class BaseUserInfoModel extends BaseBean implements ClickableBean, IApiBean {
    private String cityCode;
    /**
     * Boolean wrappers stay null until set; unboxing a null into boolean throws
     * NullPointerException.
     */
    private Boolean contact;

    private String countyCode;
    private Boolean friend;
    private String headPortrait;
    private String identifier;
    private String nickname;
    private String phone;
    private String provinceCode;
    /**
     * Starts as true rather than null; setSecurityLevel(null) can still make it null.
     */
    private Boolean securityLevel = true;

    public String getCityCode() {
        return cityCode;
    }

    public Boolean getContact() {
        return contact;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public Boolean getFriend() {
        return friend;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public Boolean getSecurityLevel() {
        return securityLevel;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this model.
     */
    public List<BaseBean> getShowItemInfos() {
        return showItemInfos;
    }

    public Boolean getStranger() {
        return stranger;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContact(Boolean contact) {
        this.contact = contact;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setFriend(Boolean friend) {
        this.friend = friend;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setSecurityLevel(Boolean securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setShowItemInfos(List<BaseBean> showItemInfos) {
        this.showItemInfos = showItemInfos;
    }

    public void setStranger(Boolean stranger) {
        this.stranger = stranger;
    }

    private List<BaseBean> showItemInfos;
    private Boolean stranger;


    @Override
    public int getItemViewType() {
        // Fixed at 4097, distinct from the values the other beans in this package return.
        return 4097;
    }
}
