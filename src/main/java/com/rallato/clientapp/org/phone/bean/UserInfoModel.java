/*
 * Holds one organization member's profile as a list item: account and identifiers, names, contact
 * details, positions, and friend and company status. The type code starts at 261, which
 * PhoneContactAdapter's contact holder binds as a user row, and setItemViewType can change it.
 * Equality matches by identifier against either another UserInfoModel or an OtherUserBean. Name
 * lookups fall back from nickname to username. onClick opens the member's detail page for the
 * logged-in user's company.
 */
package com.rallato.clientapp.org.phone.bean;

import android.content.Context;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

/**
 * getTarget overrides the base class hook with getName, so the base class sees the same
 * nickname-then-username fallback.
 */
public class UserInfoModel extends BaseIndexPinyinBean implements ClickableBean, IApiBean {
    //账户
    private String account;
    //用户标识
    private String identifier;
    //登录用户标识
    private String loginUserIdentifier;
    //昵称
    private String nickname;
    //邮箱
    private String email;
    //电话
    private String phone;
    //头像
    private String headPortrait;
    //是否是主管理员
    private Integer principal;
    //是否是好友
    private Integer friendFlag;
    //状态（企业内）
    private int status;
    //用户名
    private String username;

    //职位ID
    private String positionId;
    //职称
    private String positionName;
    //工号
    private String jobNumber;

    //兼职职位ID
    private String deputyPositionId;
    //兼职职称
    private String deputyPositionName;

    //个人加入企业的状态
    private Integer statusToCompany;
    //工作邮箱
    private String workEmail;
    /**
     * Starts false; read and written through isSelect and setSelect.
     */
    private boolean isSelect;
    /**
     * Starts true, so a new member is enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;
    /**
     * One field read by both getIsShowPhoneImage and isShowPhoneImage and written by both
     * setIsShowPhoneImage and setShowPhoneImage.
     */
    private boolean isShowPhoneImage = false;

    /**
     * Public and mutable; getItemViewType returns whatever value it holds at call time.
     */
    public int itemViewType = 261;

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemViewType() {

        return itemViewType;
    }

    /**
     * Compares this identifier with the other object's identifier, so a UserInfoModel and an
     * OtherUserBean with the same identifier count as equal here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof OtherUserBean) {
            return identifier.equals(((OtherUserBean) obj).getIdentifier());
        } else if (obj instanceof UserInfoModel) {
            return identifier.equals(((UserInfoModel) obj).getIdentifier());
        }
        return false;
    }

    public String getAccount() {
        return account;
    }

    public String getDeputyPositionId() {
        return deputyPositionId;
    }

    public String getDeputyPositionName() {
        return deputyPositionName;
    }

    public String getEmail() {
        return email;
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

    public boolean getIsShowPhoneImage() {
        return isShowPhoneImage;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getLoginUserIdentifier() {
        return loginUserIdentifier;
    }

    /**
     * Returns the nickname unless it is blank, otherwise the username; for example, a null
     * nickname with username "zhang" gives "zhang".
     */
    public String getName() {
        if (!CheckUtils.isBlankOrNull(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    public String getNickname() {
        // Gives the same result as getName, so callers never get a blank nickname back when a
        // username is set.
        if (!CheckUtils.isBlankOrNull(nickname) && nickname.length() > 0) {
            return nickname;
        } else {
            return username;
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public Integer getPrincipal() {
        return principal;
    }

    public int getStatus() {
        return status;
    }

    public Integer getStatusToCompany() {
        return statusToCompany;
    }

    @Override
    public String getTarget() {
        // The base class works from the display name, not the raw nickname field.
        return getName();
    }

    public String getUsername() {
        return username;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowPhoneImage() {
        return isShowPhoneImage;
    }

    /**
     * Does nothing when the identifier is blank. Otherwise it passes null as the second argument
     * and the logged-in helper's company ID.
     */
    public void onClick(Context context) {
        if (!CheckUtils.isBlankOrNull(identifier)) {
            QzdRouterHelper.Companion.openUserDetail(context, null, identifier, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId());
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeputyPositionId(String deputyPositionId) {
        this.deputyPositionId = deputyPositionId;
    }

    public void setDeputyPositionName(String deputyPositionName) {
        this.deputyPositionName = deputyPositionName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setFriendFlag(Integer friendFlag) {
        this.friendFlag = friendFlag;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsShowPhoneImage(boolean showPhoneImage) {
        isShowPhoneImage = showPhoneImage;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setLoginUserIdentifier(String loginUserIdentifier) {
        this.loginUserIdentifier = loginUserIdentifier;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPrincipal(Integer principal) {
        this.principal = principal;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowPhoneImage(boolean showPhoneImage) {
        isShowPhoneImage = showPhoneImage;
    }

    public void setStatusToCompany(Integer statusToCompany) {
        this.statusToCompany = statusToCompany;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }
}
