/*
 * Holds one person's profile behind private fields for display in pinyin-indexed, clickable lists.
 * The display name comes from the nickname and falls back to the username, and getTarget uses that
 * name as the sort text. The list view type defaults to 261 but can be changed per instance.
 * canAllocated combines status with the allocated flag. equals matches OtherUserBean or
 * UserInfoModel by identifier alone.
 */
package com.rallato.greendao.temp_org;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;
import com.rallato.library.entity.ClickableBean;

public class UserInfoModel extends BaseIndexPinyinBean implements ClickableBean {

    private Integer friendFlag;
    private String headPortrait;
    private String identifier;
    private String nickname;
    private String positionId;
    private String positionName;
    private String username;
    private String deputyPositionId;
    private String deputyPositionName;
    private String workEmail;
    private String jobNumber;
    private String account;
    /**
     * A boxed value that may stay null; getAllocated reads null as false.
     */
    private Boolean allocated;
    private int status;

    private String loginUserIdentifier;
    private boolean isSelect;
    private boolean isEnable = true;

    private String email;
    private String phone;
    private String usernamePinyin;
    private boolean isShowPhoneImage = false;

    /**
     * Boxed, so unlike the int field in OtherUserBean it can be null when never set.
     */
    private Integer statusToCompany;
    private Integer principal;

    /**
     * Public and settable, so one list can show different row layouts for models of this type;
     * getItemViewType returns this field.
     */
    public int itemViewType = 261;

    public Integer getStatusToCompany() {
        return statusToCompany;
    }

    public void setStatusToCompany(Integer statusToCompany) {
        this.statusToCompany = statusToCompany;
    }

    public boolean isShowPhoneImage() {
        return isShowPhoneImage;
    }

    public void setShowPhoneImage(boolean showPhone) {
        isShowPhoneImage = showPhone;
    }

    /**
     * A second accessor pair for the same isShowPhoneImage field; both pairs read and write one
     * value.
     */
    public boolean getIsShowPhoneImage() {
        return isShowPhoneImage;
    }

    public void setIsShowPhoneImage(boolean showPhone) {
        isShowPhoneImage = showPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsernamePinyin() {
        return usernamePinyin;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

    public String getDeputyPositionId() {
        return deputyPositionId;
    }

    public void setDeputyPositionId(String deputyPositionId) {
        this.deputyPositionId = deputyPositionId;
    }

    public String getDeputyPositionName() {
        return deputyPositionName;
    }

    public void setDeputyPositionName(String deputyPositionName) {
        this.deputyPositionName = deputyPositionName;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFriendFlag(Integer friendFlag) {
        this.friendFlag = friendFlag;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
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

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getFriendFlag() {
        return friendFlag;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getUsername() {
        return username;
    }


    public String getLoginUserIdentifier() {
        return loginUserIdentifier;
    }

    public void setLoginUserIdentifier(String loginUserIdentifier) {
        this.loginUserIdentifier = loginUserIdentifier;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getPrincipal() {
        return principal;
    }

    public void setPrincipal(Integer principal) {
        this.principal = principal;
    }

    public Boolean getAllocated() {
        // Maps null to false, so canAllocated can negate the result without a null check.
        return allocated == null ? false : allocated;
    }

    public void setAllocated(Boolean allocated) {
        this.allocated = allocated;
    }

    public String getNickname() {
        // When StringUtils.isBlankOrNull reports the nickname as blank or null, the username is
        // returned instead, which may itself be null.
        if (!StringUtils.isBlankOrNull(nickname) && nickname.length() > 0) {
            return nickname;
        } else {
            //当没有昵称时，使用用户名
            return username;
        }
    }

    public String getName() {
        // Gives the same fallback as getNickname without the length check; getTarget relies on
        // this method.
        if (!StringUtils.isBlankOrNull(nickname)) {
            return nickname;
        } else {
            //当没有昵称时，使用用户名
            return username;
        }
    }

    public boolean canAllocated() {
        // True only when status is not 1 and the model is not allocated. For example, status 0
        // with allocated null gives true, and status 1 gives false whatever the flag.
        return getStatus() != 1 && !getAllocated();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Compares identifiers only, so company ids are never checked, even when the other
            // OtherUserBean has one set.
            if (obj instanceof OtherUserBean) {
                return identifier.equals(((OtherUserBean) obj).getIdentifier());
            } else if (obj instanceof UserInfoModel) {
                return identifier.equals(((UserInfoModel) obj).getIdentifier());
            } else {
                return false;
            }
        }
    }

    @Override
    public int getItemViewType() {
        // Returns the per-instance field, 261 unless setItemViewType changed it.
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public String getTarget() {
        // Sorts by nickname, or by username when there is no nickname, so the pinyin index groups
        // entries by display name.
        return getName();
    }

    public void onClick(Context context) {

    }
}
