/*
 * Serializable record of a company's detail profile. It keeps names and codes for province, city,
 * county, industry and sub-industry side by side, along with contact, address, audit and size
 * fields. Every value except the authentication flag is a String, and each accessor passes its
 * field through with no parsing or validation. With no declared serialVersionUID, the runtime
 * derives one from the class shape, so adding or removing a field changes it and previously
 * serialized instances then fail to deserialize.
 */
package com.rallato.clientapp.bean;

import java.io.Serializable;

public class CompanyDetailBean implements Serializable {
    /**
     * companyFax : 企业传真
     * companyId : 企业id
     * companyLogo : 企业logo
     * companyName : 企业名称
     * countyName : 区县
     * createTime : 创建时间
     * createUser : 创建人id
     * detailedAddr : 详细地址
     * email : 邮箱
     * hasAuthentication : 是否认证
     * phone : 手机号
     * provinceCode : 省份编码
     * provinceName : 省份
     * registAddr : 注册地址
     * staffSize : 员工数量
     * updateTime : 最后一次更新时间
     * updateUser : 最后一次修改人
     * zipCode : 邮编
     */

    private String cityCode;
    /**
     * The city name is held apart from cityCode, so setting one never updates the other.
     */
    private String cityName;
    private String companyFax;
    private String companyId;
    private String companyLogo;
    private String companyName;
    /**
     * The county code pairs with countyName in the same way; neither setter touches the other.
     */
    private String countyCode;
    private String countyName;
    /**
     * Times are kept as raw strings with no enforced format, so any parsing happens in the caller.
     */
    private String createTime;
    private String createUser;
    private String detailedAddr;
    private String email;
    /**
     * This is the only boxed numeric field, so it is null when the value is absent rather than
     * defaulting to 0. Unboxing it without a null check throws NullPointerException.
     */
    private Integer hasAuthentication;
    /**
     * Industry and sub-industry each arrive as a code plus a name: four independent fields with no
     * link kept between them.
     */
    private String industryCode;
    private String industryName;
    /**
     * Member data is held as a single string and is never split or parsed here.
     */
    private String members;
    private String phone;
    private String provinceCode;
    private String provinceName;
    private String registAddr;
    /**
     * Kept as a string rather than a number, so whatever text the source supplies is stored as is.
     */
    private String staffSize;
    private String subIndustryCode;
    private String subIndustryName;
    private String updateTime;
    private String updateUser;
    private String zipCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyFax() {
        return companyFax;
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

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getDetailedAddr() {
        return detailedAddr;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getHasAuthentication() {
        return hasAuthentication;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getMembers() {
        return members;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegistAddr() {
        return registAddr;
    }

    public String getStaffSize() {
        return staffSize;
    }

    public String getSubIndustryCode() {
        return subIndustryCode;
    }

    public String getSubIndustryName() {
        return subIndustryName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyFax(String companyFax) {
        this.companyFax = companyFax;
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

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDetailedAddr(String detailedAddr) {
        this.detailedAddr = detailedAddr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Accepts null, which puts the flag back into its absent state.
     */
    public void setHasAuthentication(Integer hasAuthentication) {
        this.hasAuthentication = hasAuthentication;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRegistAddr(String registAddr) {
        this.registAddr = registAddr;
    }

    public void setStaffSize(String staffSize) {
        this.staffSize = staffSize;
    }

    public void setSubIndustryCode(String subIndustryCode) {
        this.subIndustryCode = subIndustryCode;
    }

    public void setSubIndustryName(String subIndustryName) {
        this.subIndustryName = subIndustryName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Like every setter here, this stores the reference as given, with no trimming or validation.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
