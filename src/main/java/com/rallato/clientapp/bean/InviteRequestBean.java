/*
 * Holds the data for an invitation to join a company: the company's id, logo, name and brand word,
 * a user's name, identifier and portrait, a code id and code image URL, and an HTML URL and a
 * short HTML URL. Every field is a private String that starts null and is reached only through its
 * getter and setter, which do no checks or conversions.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class InviteRequestBean extends BaseBean {

    private String brandWord;
    private String codeId;
    private String codeImageUrl;
    private String companyId;
    private String companyLogo;
    private String companyName;
    private String headPortrait;
    private String htmlUrl;
    private String identifier;
    private String shortHtmlUrl;
    private String username;

    /**
     * No-argument constructor, so the bean can be created empty and then filled through its
     * setters.
     */
    public InviteRequestBean() {
    }

    public String getBrandWord() {
        return brandWord;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeImageUrl() {
        return codeImageUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * Identifier is one of the eleven fields and, unlike in ExtUserInfoBo, plays no part in
     * equality here, since this class does not override equals or hashCode.
     */
    public String getIdentifier() {
        return identifier;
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

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeImageUrl(String codeImageUrl) {
        this.codeImageUrl = codeImageUrl;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setShortHtmlUrl(String shortHtmlUrl) {
        this.shortHtmlUrl = shortHtmlUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Lists all eleven fields in declaration order, printing null for any that were never set.
     */
    @Override
    public String toString() {
        return "InviteRequestBean{" +
                "brandWord='" + brandWord + '\'' +
                ", codeId='" + codeId + '\'' +
                ", codeImageUrl='" + codeImageUrl + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", identifier='" + identifier + '\'' +
                ", shortHtmlUrl='" + shortHtmlUrl + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
