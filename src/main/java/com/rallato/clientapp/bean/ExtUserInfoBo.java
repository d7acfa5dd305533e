/*
 * Holds a user name and an identifier, and treats two instances as equal when their identifiers
 * match, whatever their user names.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class ExtUserInfoBo extends BaseBean {
    public String username;
    public String identifier;

    public ExtUserInfoBo(String username, String identifier) {
        this.username = username;
        this.identifier = identifier;
    }

    /**
     * Only identifier takes part in equality, so sets and maps keyed on this class keep one entry
     * per identifier.
     */
    @Override
    public boolean equals(Object o) {

        if (o == null || !(o instanceof ExtUserInfoBo)) {
            return false;
        }

        return this.identifier.equals(((ExtUserInfoBo) o).identifier);
    }

    /**
     * A null identifier hashes to 0, and equal identifiers give equal hashes, which keeps hashCode
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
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

    @Override
    public String toString() {
        return "ExtUserInfoBo{" +
                "username='" + username + '\'' +
                ", identifier='" + identifier + '\'' +
                '}';
    }
}
