/*
 * A read-only holder of a user's profile: it has no setters, each getter returns its field as
 * stored, and any field the reply leaves out stays null.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

/**
 * A user's profile as /userinfo/getUserInfo sends it: name, avatar, contact data, and the company,
 * department and position the user holds.
 */
public class UserProfileBean extends BaseBean {
    private String username;
    private String headPortrait;
    private String phone;
    private String email;
    private String companyName;
    /**
     * Department and position each come as an id and a display name, and the ids are strings, not
     * numbers.
     */
    private String departmentId;
    private String departmentName;
    private String positionId;
    private String positionName;

    public String getUsername() {
        return username;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }
}
