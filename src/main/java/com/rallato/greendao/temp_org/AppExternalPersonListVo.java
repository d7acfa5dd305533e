/*
 * One outside contact for contact lists. It holds server data such as ids, names, phone, company,
 * position and labels, plus three UI flags (select, enable, showPhoneImage) that a list changes
 * per row. As a ClickableBean it reports a fixed item view type.
 */
package com.rallato.greendao.temp_org;

/**
 * An outside contact of the company as the contact lists show it (ContactListAdapter's row type 306).
 */
public class AppExternalPersonListVo implements com.rallato.library.entity.ClickableBean {

    /**
     * False at first, so no contact starts selected.
     */
    private boolean select;
    /**
     * Starts true, so every contact can be picked until a list disables it.
     */
    private boolean enable = true;
    /**
     * Off at first.
     */
    private boolean showPhoneImage;


    private String extIdentifier; // the contact's user id
    private String extCompanyId;
    private String extPersonId;
    private String name;
    private String nickname;
    private String username;
    private String phone;
    private String headPortrait;
    private String companyName;
    private String positionName;
    private String quitStatus; // "1" once the contact has left
    private Integer friendFlag; // 1 for a platform user
    /**
     * Boxed and may be null, like friendFlag.
     */
    private Integer userType;
    private String codeOrders;
    /**
     * Codes and names are each held as a single string, not as a list.
     */
    private String labelCodes;
    private String labelNames;

    /**
     * The only constructor takes no arguments, so every data field is filled through setters and
     * enable keeps its true default.
     */
    public AppExternalPersonListVo() {
    }

    public String getExtIdentifier() {
        return extIdentifier;
    }

    public void setExtIdentifier(String extIdentifier) {
        this.extIdentifier = extIdentifier;
    }

    public String getExtCompanyId() {
        return extCompanyId;
    }

    public void setExtCompanyId(String extCompanyId) {
        this.extCompanyId = extCompanyId;
    }

    public String getExtPersonId() {
        return extPersonId;
    }

    public void setExtPersonId(String extPersonId) {
        this.extPersonId = extPersonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getQuitStatus() {
        return quitStatus;
    }

    public void setQuitStatus(String quitStatus) {
        this.quitStatus = quitStatus;
    }

    public Integer getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(Integer friendFlag) {
        this.friendFlag = friendFlag;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getCodeOrders() {
        return codeOrders;
    }

    public void setCodeOrders(String codeOrders) {
        this.codeOrders = codeOrders;
    }

    public String getLabelCodes() {
        return labelCodes;
    }

    public void setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    /** An outside contact has no activation state of its own: active (CommonSelectPersonBean's default). */
    public boolean commonActivation() {
        return true;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Sets only this row's flag; nothing here checks isEnable first.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowPhoneImage() {
        return showPhoneImage;
    }

    public void setShowPhoneImage(boolean showPhoneImage) {
        this.showPhoneImage = showPhoneImage;
    }

    @Override
    public int getItemViewType() {
        // Returns a constant, so every instance maps to the same row type whatever its data.
        return 306;
    }
}
