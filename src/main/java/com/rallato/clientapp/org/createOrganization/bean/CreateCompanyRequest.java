/*
 * Carries the data for creating a company: province, city and county codes, industry and
 * sub-industry codes, the company name, the staff size and the users to add. createCompany in
 * CreateOrgModelImpl serializes the whole object with Gson, so the field names become the JSON
 * keys of the request body and renaming a field changes what is sent.
 */
package com.rallato.clientapp.org.createOrganization.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 创建公司参数请求
 */
public class CreateCompanyRequest extends BaseBean {
    /** 城市编码 */
    private String cityCode;
    /** 公司名称 */
    private String companyName;
    /** 区/县编码 */
    private String countyCode;
    /** 行业编码 */
    private String industryCode;
    /** 省份编码 */
    private String provinceCode;
    /** 组织人数 */
    private String staffSize;
    /** 子行业编码 */
    private String subIndustryCode;
    /** 用户信息 */
    private List<CreateOrgUserBean> users;

    public String getCityCode() {
        return cityCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * Staff size is kept as a string, so it is written to the JSON as a string rather than a
     * number.
     */
    public String getStaffSize() {
        return staffSize;
    }

    public String getSubIndustryCode() {
        return subIndustryCode;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the request.
     */
    public List<CreateOrgUserBean> getUsers() {
        return users;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setStaffSize(String staffSize) {
        this.staffSize = staffSize;
    }

    public void setSubIndustryCode(String subIndustryCode) {
        this.subIndustryCode = subIndustryCode;
    }

    public void setUsers(List<CreateOrgUserBean> users) {
        this.users = users;
    }
}
