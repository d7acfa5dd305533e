/*
 * Carries one external contact's details for display: text fields such as name, company, phone,
 * labels and remark; boxed flags for frequent contact, friend and stranger; a follower; a list of
 * share users; and a list of preview items. It is a plain bean with one getter and one setter for
 * each of its fields. It reports a fixed item view type through ClickableBean, so a list can pick
 * a layout for it.
 */
package com.rallato.clientapp.bean.userdetail;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class AppExternalPersonVo extends BaseBean implements ClickableBean {

    /**
    * 地址
    */
    private String address;
    private String codeOrders;
    /**
    * 公司名称
    */
    private String companyName;
    /**
    * 是否常用联系人
    */
    private Boolean contact;
    /**
    * 邮箱
    */
    private String email;
    /**
    * id
    */
    private Integer extPersonId;
    /**
    * 跟进人
    */
    private AppExtUserInfoVo follower;
    /**
    * 是否好友
    */
    private Boolean friend;
    /**
    * 头像
    */
    private String headPortrait;
    /**
    * 标签
    */
    private String labelCodes;
    /**
    * 标签名称
    */
    private String labelNames;
    /**
    * 联系人姓名
    */
    private String name;
    /**
    * 名片图
    */
    private String personCardUrl;
    /**
    * 电话号码
    */
    private String phone;
    /**
    * 职位
    */
    private String position;
    /**
    * 标注
    */
    private String remark;
    /**
    * 共享人
    */
    private List<AppExtUserInfoVo> shareUsers;
    /**
     * 信息预览
     */
    private List<BaseBean> showItemInfos;

    /**
    * 是否陌生人
    */
    private Boolean stranger;

    public String getAddress() {
        return address;
    }

    public String getCodeOrders() {
        return codeOrders;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The flag is boxed and stays null until set, so unboxing it straight into a boolean throws
     * NullPointerException. The same holds for friend and stranger.
     */
    public Boolean getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The id is boxed and null until set, so it needs the same care when unboxed or compared with
     * ==.
     */
    public Integer getExtPersonId() {
        return extPersonId;
    }

    /**
     * Because AppExtUserInfoVo compares by identifier, the follower can be looked up in shareUsers
     * with contains even when it is a different instance.
     */
    public AppExtUserInfoVo getFollower() {
        return follower;
    }

    public Boolean getFriend() {
        return friend;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getLabelCodes() {
        return labelCodes;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public String getName() {
        return name;
    }

    public String getPersonCardUrl() {
        return personCardUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean. It is
     * null, not empty, until set.
     */
    public List<AppExtUserInfoVo> getShareUsers() {
        return shareUsers;
    }

    /**
     * Elements are typed only as BaseBean, so callers must check each element's concrete type
     * before using type-specific fields.
     */
    public List<BaseBean> getShowItemInfos() {
        return showItemInfos;
    }

    public Boolean getStranger() {
        return stranger;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCodeOrders(String codeOrders) {
        this.codeOrders = codeOrders;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(Boolean contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the reference as given; null is accepted and clears the id.
     */
    public void setExtPersonId(Integer extPersonId) {
        this.extPersonId = extPersonId;
    }

    public void setFollower(AppExtUserInfoVo follower) {
        this.follower = follower;
    }

    public void setFriend(Boolean friend) {
        this.friend = friend;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonCardUrl(String personCardUrl) {
        this.personCardUrl = personCardUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setShareUsers(List<AppExtUserInfoVo> shareUsers) {
        this.shareUsers = shareUsers;
    }

    public void setShowItemInfos(List<BaseBean> showItemInfos) {
        this.showItemInfos = showItemInfos;
    }

    public void setStranger(Boolean stranger) {
        this.stranger = stranger;
    }

    @Override
    public int getItemViewType() {
        // The value is a constant, so every contact entry reports the same view type whatever its
        // field values.
        return 4098;
    }
}
