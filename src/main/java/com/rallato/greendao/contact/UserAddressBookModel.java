/*
 * Holds one address-book record (nickname, phone, friend flag, identifier) whose identity is the
 * phone number. Its equals mirrors ContactInfo.equals, matching either type by phone, so a
 * ContactInfo and a UserAddressBookModel with the same phone compare equal from either side. Other
 * types fall back to the superclass comparison.
 */
package com.rallato.greendao.contact;

import com.rallato.library.bean.BaseBean;

public class UserAddressBookModel extends BaseBean {

    private String nickname;
    private String phone;
    /**
     * Boxed Integer, so the friend flag may be null, unlike the int isFriend in ContactInfo.
     */
    private Integer friend;
    private String identifier;

    /**
     * The argument order is friend, identifier, phone, nickname, which differs from the field
     * order; the three String arguments can be swapped without a compile error.
     */
    public UserAddressBookModel(Integer friend, String identifier, String phone, String nickname) {
        this.friend = friend;
        this.identifier = identifier;
        this.phone = phone;
        this.nickname = nickname;
    }

    @Override
    public boolean equals(Object obj) {
        // A null phone on this object throws NullPointerException when compared against either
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
        return super.equals(obj);
    }

    public Integer getFriend() {
        return this.friend;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setFriend(Integer friend) {
        this.friend = friend;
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

    public UserAddressBookModel() {
    }

}
