/*
 * Pairs a user's display name with a unique identifier, and treats two beans as equal when their
 * identifiers match.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 转让/分享人基本信息
 */
public class UserIdentityBean extends BaseBean {

    private String identifier;
    private String username;

    /**
     * Leaves both fields null until the setters run.
     */
    public UserIdentityBean() {

    }

    /**
     * username is ignored: new UserIdentityBean("A", "u1") equals new UserIdentityBean("B", "u1").
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof UserIdentityBean)) {
            return false;
        }
        UserIdentityBean bean = (UserIdentityBean) obj;
        // A bean without an identifier, for example after the no-argument constructor with no
        // setter call, equals only itself.
        return bean == this || identifier != null && identifier.equals(bean.identifier);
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

    /**
     * Takes username first, then identifier; swapping them changes which value equals compares.
     */
    public UserIdentityBean(String username,String identifier) {
       this.username = username;
       this.identifier = identifier;
    }
}
