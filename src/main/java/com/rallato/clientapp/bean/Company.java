/*
 * Holds one company's profile strings, an int id and a selection flag stored next to that data.
 * The getters and setters read and write the fields directly with no validation, so nulls and any
 * int id pass through unchanged.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class Company extends BaseBean {
    private String companyAbbreviation;
    private String companyAdress;
    private String companyCode;
    /**
     * As a primitive int, this defaults to 0, so a company never given an id reports 0 rather than
     * null.
     */
    private int companyId;
    private String companyName;
    private String companyPortrait;
    private String orgCode;
    //是否选中
    private boolean isSelected;

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

    public String getCompanyAdress() {
        return companyAdress;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPortrait() {
        return companyPortrait;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
    }

    public void setCompanyAdress(String companyAdress) {
        this.companyAdress = companyAdress;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPortrait(String companyPortrait) {
        this.companyPortrait = companyPortrait;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
