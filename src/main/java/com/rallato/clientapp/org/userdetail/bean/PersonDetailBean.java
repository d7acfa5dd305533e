/*
 * Holds one contact's detail record: identity, name, phone, email, address, position, company,
 * remark, card link, relation flags, labels, the follower and the share users, plus a list of
 * display items. Labels come as batched strings in labelCodes, labelNames and codeOrders, and
 * nothing here splits or checks them. The follower and share users use UserIdentityBean, whose
 * equality depends on identifier only. Every method reads or writes one field, and getItemViewType
 * always reports 4098.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * description: 联系人详情
 */
public class PersonDetailBean extends BaseBean implements ClickableBean {

    private String address;

    /**
     * Kept as one raw string like the label fields, with no parsing here.
     */
    private String codeOrders;

    private String companyId;

    private String companyName;

    /**
     * contact, friend and stranger are Boolean wrappers and stay null until set, so unboxing them
     * without a null check throws NullPointerException.
     */
    private Boolean contact;

    private String email;

    /**
     * Integer, so an absent ID stays null instead of zero.
     */
    private Integer extPersonId;

    /**
     * A single person; the people shared with live in shareUsers instead.
     */
    private UserIdentityBean follower;

    private Boolean friend;
    //头像url

    private String headPortrait;

    //用户唯一标识

    private String identifier;

    //标签编码批量

    private String labelCodes;

    //标签名称批量

    private String labelNames;

    //姓名

    private String name;
    //名片链接

    private String personCardUrl;

    //手机号

    private String phone;

    //职位

    private String position;

    //个人备注

    private String remark;
    //联系人共享人信息

    private List<UserIdentityBean> shareUsers;

    /**
     * Typed as BaseBean rather than one bean class, so a single list can mix row kinds that report
     * different view types.
     */
    private List<BaseBean> showItemInfos;

    private Boolean stranger;

    public String getAddress() {
        return address;
    }

    public String getCodeOrders() {
        return codeOrders;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public Integer getExtPersonId() {
        return extPersonId;
    }

    public UserIdentityBean getFollower() {
        return follower;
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
     * Returns the stored list itself; because UserIdentityBean equality uses only identifier,
     * contains or remove on it match by identifier.
     */
    public List<UserIdentityBean> getShareUsers() {
        return shareUsers;
    }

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

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setExtPersonId(Integer extPersonId) {
        this.extPersonId = extPersonId;
    }

    public void setFollower(UserIdentityBean follower) {
        this.follower = follower;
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

    public void setShareUsers(List<UserIdentityBean> shareUsers) {
        this.shareUsers = shareUsers;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list show through this bean.
     */
    public void setShowItemInfos(List<BaseBean> showItemInfos) {
        this.showItemInfos = showItemInfos;
    }

    public void setStranger(Boolean stranger) {
        this.stranger = stranger;
    }

    @Override
    public int getItemViewType() {
        // Fixed at 4098, one above the value returned by BaseUserInfoModel.
        return 4098;
    }
}
