/*
 * Holds one person's profile for display in pinyin-indexed, selectable lists, with public fields
 * that are also reached through getters and setters. Through BaseIndexPinyinBean, getTarget
 * supplies the sort text, and isTop keeps pinned entries out of pinyin conversion and suspension
 * headers. Through CommonSelectPersonBean, a shared person picker reads the common* methods, which
 * map onto this bean's own fields. isSelect is shared state, since setSelect and setCommonSelected
 * write the same flag. equals matches this bean against several other person types by identifier,
 * and sometimes also by company id.
 */
package com.rallato.greendao.temp_org;

import android.text.TextUtils;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;

public class OtherUserBean extends BaseIndexPinyinBean implements ClickableBean, CommonSelectPersonBean {

    public Integer friendFlag;
    public String headPortrait;
    public String identifier;
    public String nickname;
    public String positionId;
    public String positionName;
    public String username;
    public String deputyPositionId;
    public String deputyPositionName;
    public String departmentId;
    public String workEmail;
    public String companyName;
    public String companyId;
    public String phone;
    public String email;
    public int status;
    public int statusToCompany;
    public String account;
    public String jobNumber;
    public int role;
    public int principal;
    /**
     * Defaults to 3 until setUserType changes it; toString prints it.
     */
    public int userType = 3;
    public int resId;//个人头像图标id
    public boolean isSelect;
    /**
     * Starts true, so a new bean counts as enabled until setEnable(false) is called.
     */
    public boolean isEnable = true;
    /**
     * First choice in getTarget; when it is null or empty, getTarget falls back to username, then
     * nickname.
     */
    public String usernamePinyin;
    /**
     * When true, isNeedToPinyin and isShowSuspension both return false, so a pinned entry gets no
     * pinyin sort key and no section header.
     */
    public boolean isTop;

    /**
     * These private flags and ids are reached only through the CommonSelectPersonBean accessors
     * below and are left out of toString.
     */
    private boolean isDeletedSelected;
    private boolean singleSelected;
    private boolean isHideNickname;
    private boolean commonUnUse;
    private boolean commonUnEnable;
    private boolean commonIsSession;
    private String commonUuid;
    private String commonSessionId;

    public OtherUserBean() {
    }

    /**
     * Sets only the three given fields; every other field keeps its default, including userType 3
     * and isEnable true.
     */
    public OtherUserBean(String identifier, String username, String headPortrait) {
        this.headPortrait = headPortrait;
        this.identifier = identifier;
        this.username = username;
    }

    public OtherUserBean(String username) {
        this.username = username;
    }

    /**
     * Pairs an identifier with an icon resource id, leaving username and nickname null, so
     * getTarget returns "#" unless usernamePinyin is set later.
     */
    public OtherUserBean(String identifier, int resId) {
        this.identifier = identifier;
        this.resId = resId;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the same flag as setCommonSelected, so selection made in either kind of list shows in
     * both.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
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

    public Integer getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(Integer friendFlag) {
        this.friendFlag = friendFlag;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    /**
     * These three setters return this so calls can be chained, e.g. new
     * OtherUserBean().setIdentifier("u1").setUsername("Ann").
     */
    public OtherUserBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public OtherUserBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public OtherUserBean setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusToCompany() {
        return statusToCompany;
    }

    public void setStatusToCompany(int statusToCompany) {
        this.statusToCompany = statusToCompany;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Matches OtherUserBean and AppExternalPersonListVo on identifier plus companyId, and
     * UserInfoModel and ContactInfo on identifier alone. The check is not symmetric; hashCode
     * uses identifier alone. A bean with a null identifier equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is unequal to everything.
        if (obj == null || obj =="") {
            return false;
        } else {
            if (identifier == null) {
                return obj == this;
            }
            if (obj instanceof OtherUserBean) {
                // If this bean has no company id, the other bean's company is ignored. So this
                // bean with identifier "u1" and no company equals one with "u1" and company "c1",
                // while the reverse call compares company ids.
                if(StringUtils.isBlankOrNull(companyId)){
                    return identifier.equals(((OtherUserBean) obj).getIdentifier());
                }
                // With a company id set here, both identifier and company id must match; a null
                // company id on the other bean gives false.
                return identifier.equals(((OtherUserBean) obj).getIdentifier()) && companyId.equals(((OtherUserBean) obj).getCompanyId());
            } else if (obj instanceof AppExternalPersonListVo) {
                if(StringUtils.isBlankOrNull(companyId)){
                    // AppExternalPersonListVo exposes its identifier and company through
                    // getExtIdentifier and getExtCompanyId, following the same rule as above.
                    return identifier.equals(((AppExternalPersonListVo) obj).getExtIdentifier());
                }
                return identifier.equals(((AppExternalPersonListVo) obj).getExtIdentifier()) && companyId.equals(((AppExternalPersonListVo) obj).getExtCompanyId());
            } else if (obj instanceof UserInfoModel) {
                return identifier.equals(((UserInfoModel) obj).getIdentifier());
            } else if (obj instanceof ContactInfo) {
                // ContactInfo is matched through its getId value, with no company check.
                return identifier.equals(((ContactInfo) obj).getId());
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Beans that are equal as OtherUserBean always share an identifier, so they share this
        // hash; the extra company check only narrows equality. A null identifier hashes to 0.
        return identifier == null ? 0 : identifier.hashCode();
    }

    @Override
    public int getItemViewType() {
        // Returns the same view type for every instance, unlike UserInfoModel, whose view type can
        // be set per object.
        return 313;
    }

    @Override
    public String getTarget() {
        // Fallback chain for the sort text: usernamePinyin, then username, then nickname, then
        // "#". For example, with empty pinyin, a null username and the nickname "Lee", it returns
        // "Lee". TextUtils.isEmpty treats only null and "" as empty, so a single space is returned
        // as is.
        if (TextUtils.isEmpty(usernamePinyin)) {
            if (TextUtils.isEmpty(username)) {
                if (TextUtils.isEmpty(nickname)) {
                    return "#";
                } else {
                    return nickname;
                }
            } else {
                return username;
            }
        } else {
            return usernamePinyin;
        }
    }


    @Override
    public String toString() {
        // Leaves out email, status, account, jobNumber, role, principal, resId, usernamePinyin and
        // the private common* state.
        return "OtherUserBean{" +
                "friendFlag=" + friendFlag +
                ", headPortrait='" + headPortrait + '\'' +
                ", identifier='" + identifier + '\'' +
                ", nickname='" + nickname + '\'' +
                ", positionId='" + positionId + '\'' +
                ", positionName='" + positionName + '\'' +
                ", username='" + username + '\'' +
                ", deputyPositionId='" + deputyPositionId + '\'' +
                ", deputyPositionName='" + deputyPositionName + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", workEmail='" + workEmail + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", phone='" + phone + '\'' +
                ", userType=" + userType +
                ", isSelect=" + isSelect +
                ", isEnable=" + isEnable +
                ", isTop=" + isTop +
                '}';
    }

    @Override
    public boolean isNeedToPinyin() {
        // A pinned (isTop) entry skips pinyin conversion.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        // A pinned entry shows no suspension header.
        return !isTop;
    }

    @Override
    public boolean getCommonSelected() {
        // Reads the same isSelect field as isSelect(), keeping both selection views in step.
        return isSelect;
    }

    @Override
    public void setCommonSelected(boolean isSelected) {
        isSelect = isSelected;
    }

    @Override
    public boolean isDeletedSelected() {
        return isDeletedSelected;
    }

    @Override
    public void setDeletedSelected(boolean deletedSelected) {
        isDeletedSelected = deletedSelected;
    }

    @Override
    public boolean getSingleSelected() {
        return singleSelected;
    }

    @Override
    public void setSingleSelected(boolean singleSelected) {
        this.singleSelected = singleSelected;
    }

    @Override
    public boolean isHideNickname() {
        return isHideNickname;
    }

    @Override
    public void setHideNickname(boolean hideNickname) {
        isHideNickname = hideNickname;
    }

    @Override
    public boolean getCommonUnUse() {
        return commonUnUse;
    }

    @Override
    public void setCommonUnUse(boolean unUse) {
        this.commonUnUse = unUse;
    }

    @Override
    public boolean getCommonUnEnable() {
        // commonQuit is always false here, so the result is true when commonUnEnable or
        // commonUnUse is set, or when status is not 0. For example, status 1 with both flags false
        // still gives true, so setCommonUnEnable(false) alone cannot enable a bean whose status is
        // non-zero.
        return commonQuit() || commonUnEnable || !commonActivation() || getCommonUnUse();
    }

    @Override
    public void setCommonUnEnable(boolean unEnable) {
        this.commonUnEnable = unEnable;
    }

    @Override
    public boolean getCommonIsSession() {
        return commonIsSession;
    }

    @Override
    public void setCommonIsSession(boolean isSession) {
        commonIsSession = isSession;
    }

    @Override
    public String getCommonUuId() {
        return commonUuid;
    }

    @Override
    public void setCommonUuId(String uuId) {
        commonUuid = uuId;
    }

    @Override
    public String getCommonSessionId() {
        return commonSessionId;
    }

    @Override
    public void setCommonSessionId(String sessionId) {
        this.commonSessionId = sessionId;
    }

    @Override
    public String commonNickname() {
        // Returns the raw nickname, which may be null; it does not fall back to username the way
        // UserInfoModel.getNickname does.
        return nickname;
    }

    @Override
    public String commonHeadPortrait() {
        return headPortrait;
    }

    @Override
    public boolean commonActivation() {
        // Only status 0 counts as activated; any other value makes getCommonUnEnable return true.
        return status == 0;
    }

    @Override
    public boolean commonQuit() {
        // Always false for this type, so quitting never affects getCommonUnEnable here.
        return false;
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
    public boolean commonIsOutContact() {
        // Always false, so the picker never treats this bean as an outside contact.
        return false;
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
    public String commonPosition() {
        // Returns only the main position name; deputyPositionName is not included.
        return positionName;
    }
}
