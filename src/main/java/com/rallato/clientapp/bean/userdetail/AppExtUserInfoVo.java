/*
 * Holds one user's display name and identifier, as used for a contact's follower and share users.
 * Two instances count as equal when their identifiers match, whatever their names.
 */
package com.rallato.clientapp.bean.userdetail;

import com.rallato.library.bean.BaseBean;

/**
 * 企业联系人 跟进人和共享人
 */
public class AppExtUserInfoVo extends BaseBean {
    private String username;
    private String identifier;

    public AppExtUserInfoVo(String username, String identifier) {
        this.username = username;
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof AppExtUserInfoVo)){
            return false;
        }
        // Equality rests on identifier alone, so List.contains or indexOf finds an entry by
        // identifier even if its username differs. This side's identifier must not be null.
        return identifier.equals(((AppExtUserInfoVo)obj).identifier);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUsername() {
        return username;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
