/*
 * A user's business card like UserBusinessCardBean, extended by a brand word and a short page URL,
 * with a setter for every field. brandWord, htmlUrl and shortHtmlUrl are public and can also be
 * assigned directly, while the other seven fields are private and change only through setters.
 * Nothing here links htmlUrl to shortHtmlUrl; each is set on its own.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class UserBusinessCardVO extends BaseBean {
    /** 品牌口号 */
    public String brandWord;
    /**
     * Private, unlike the public codeUrl of UserBusinessCardBean, so it is reached only through
     * getCodeUrl and setCodeUrl.
     */
    private String codeUrl;
    /** 公司名 */
    private String companyName;
    /** 邮箱 */
    private String email;
    /** 头像 */
    private String headPortrait;
    /**
     * Public, so code can write it without setHtmlUrl; both routes change the same field.
     */
    public String htmlUrl;
    /** 短链接 */
    public String shortHtmlUrl;
    /** 用户ID */
    private String identifier;
    /** 手机号 */
    private String phone;
    /** 名字 */
    private String username;

    public String getBrandWord() {
        return brandWord;
    }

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

    public String getShortHtmlUrl() {
        return shortHtmlUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setBrandWord(String brandWord) {
        this.brandWord = brandWord;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShortHtmlUrl(String shortHtmlUrl) {
        this.shortHtmlUrl = shortHtmlUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order with each value in single quotes, so an unset
        // field prints as 'null', e.g. brandWord='null' before setBrandWord runs.
        return "UserBusinessCardVO{" +
                "brandWord='" + brandWord + '\'' +
                ", codeUrl='" + codeUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                ", email='" + email + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", shortHtmlUrl='" + shortHtmlUrl + '\'' +
                ", identifier='" + identifier + '\'' +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
