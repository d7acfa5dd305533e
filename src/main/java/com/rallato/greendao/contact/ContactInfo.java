/*
 * Represents one contact list entry that merges phone-book data (id, name, phone) with account
 * fields such as nickname, avatar, company and friend status. Its identity is the phone number:
 * equals matches either another ContactInfo or a UserAddressBookModel by phone, so entries of both
 * types can be matched across lists. It supplies the pinyin index bean with a sort target and the
 * clickable-item contract with a view type that can be changed per entry.
 */
package com.rallato.greendao.contact;

import com.rallato.library.entity.ClickableBean;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Describe: 需要和UserAddressBookModel 保持统一
 */
public class ContactInfo extends BaseIndexPinyinBean implements ClickableBean {

    public String id;
    public String name;
    public String phone;
    public String userId;
    public String userNick;
    public String userPosition;
    public String userName;
    public int userType;
    public String userCompany;
    public String userAvatar;
    /**
     * Plain int, so an entry built through the constructor has 0 here until setIsFriend is called.
     */
    public int isFriend;//是否是好友
    public int gradeLevel ;
    public boolean isUser = false;
    public boolean isSelect = false;
    /**
     * An associated address-book record; it is only stored and returned, and equals does not use
     * it.
     */
    private UserAddressBookModel model;
    /**
     * Returned by getItemViewType; every entry starts with 273 unless setItemViewType changes it.
     */
    private int viewType = 273;

    /**
     * Optional pinyin form of the name; when it is null, getTarget falls back to the raw name.
     */
    private String usernamePinyin;

    public ContactInfo(String id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }


    @Override
    public boolean equals(Object obj) {
        // Only phone takes part in the comparison, so two entries with different names but the
        // same phone are equal. A null phone on this side throws NullPointerException for either
        // matched type.
        if(obj == null) return false;
        if(obj instanceof ContactInfo) {
            if(phone.equals(((ContactInfo)obj).phone)) {
                return true;
            }else {
                return false;
            }
        }
        if(obj instanceof UserAddressBookModel) {
            if(phone.equals(((UserAddressBookModel)obj).getPhone())) {
                return true;
            }else {
                return false;
            }
        }
        // Objects of any other type fall back to the superclass comparison.
        return super.equals(obj);
    }

    /**
     * Always returns null; the stored avatar is read through getUserAvatar instead.
     */
    public String getAvatarUrl() {
        return null;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a constant and reads no field.
     */
    public String getIdentify() {
        return "";
    }

    public int getIsFriend() {
        return isFriend;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    public UserAddressBookModel getModel() {
        return model;
    }

    public String getName() {
        // A null or empty nickname falls back to name; for example, userNick "" with name "Li"
        // returns "Li".
        if (userNick != null && !"".equals(userNick)) {
            return userNick;
        }
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String getTarget() {
        return usernamePinyin != null ? usernamePinyin : name;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsernamePinyin() {
        return usernamePinyin;
    }

    /**
     * isSelect and isUser are also public fields, so these accessors and direct field writes act
     * on the same state.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setItemViewType(int itemViewType) {
        viewType = itemViewType;
    }

    public void setModel(UserAddressBookModel model) {
        this.model = model;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

}
