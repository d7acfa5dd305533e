/*
 * A user's business card: code and page URLs, company name, email, head portrait, identifier,
 * phone and name. Every field is public and there are no setters, so values are written straight
 * into the fields and the getters only read them back.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class UserBusinessCardBean extends BaseBean {
    public String codeUrl;
    /**
     * 公司名
     */
    public String companyName;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 头像
     */
    public String headPortrait;
    public String htmlUrl;
    /**
     * 用户ID
     */
    public String identifier;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 名字
     */
    public String username;

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order and quotes every value, so a missing one prints as
        // 'null', e.g. username='null' when username was never assigned.
        return "UserBusinessCardBean{" +
                "codeUrl='" + codeUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                ", email='" + email + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", identifier='" + identifier + '\'' +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
