/*
 * Holds one user-and-company record: an id, a user identifier, a company id and two timestamps. It
 * has an empty constructor, a constructor that sets every field, and plain getters and setters.
 * Nothing is validated or defaulted, so any field left unset reads back as null.
 */
package com.rallato.greendao;

import com.rallato.library.bean.BaseBean;

public class UserAndCompanyBean extends BaseBean {
    private Long id;
    private String identifier;
    private String companyId;
    /**
     * Both times are boxed Long values, so callers must handle null before unboxing or comparing
     * them numerically.
     */
    private Long perfectInformationTime;
    private Long intellectualPropertyTime;

    /**
     * The argument order is id, identifier, companyId, perfectInformationTime,
     * intellectualPropertyTime; both time arguments are Long, so swapping them compiles without
     * error.
     */
    public UserAndCompanyBean(Long id, String identifier, String companyId, Long perfectInformationTime, Long intellectualPropertyTime) {
        this.id = id;
        this.identifier = identifier;
        this.companyId = companyId;
        this.perfectInformationTime = perfectInformationTime;
        this.intellectualPropertyTime = intellectualPropertyTime;
    }

    public UserAndCompanyBean() {
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public Long getId() {
        return this.id;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public Long getIntellectualPropertyTime() {
        return this.intellectualPropertyTime;
    }

    public Long getPerfectInformationTime() {
        return this.perfectInformationTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIntellectualPropertyTime(Long intellectualPropertyTime) {
        this.intellectualPropertyTime = intellectualPropertyTime;
    }

    public void setPerfectInformationTime(Long perfectInformationTime) {
        this.perfectInformationTime = perfectInformationTime;
    }
}
