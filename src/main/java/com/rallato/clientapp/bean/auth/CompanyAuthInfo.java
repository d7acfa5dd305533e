/*
 * Carries a company's authentication record: identity numbers, region codes, address, legal
 * representative, document image paths and several integer status fields. Every field is public
 * and also has a plain getter and setter, and neither path validates or converts anything. Int
 * fields start at 0 except hasAuth, which starts at 1, and string fields start null. toString
 * prints all twenty fields in declaration order.
 */
package com.rallato.clientapp.bean.auth;

import com.rallato.library.bean.BaseBean;

public class CompanyAuthInfo extends BaseBean {

    //认证等级
    public int authLevel;
    //名片认证状态
    public int authType;
    //营业执照路径
    public String businessLicenseUrl;
    //认证证书路径
    public String certificateAuthUrl;
    //地市级地区编码
    public String cityCode;
    //公司名片类型
    public int companyCardType;
    //公司id
    public String companyId;
    //公司名字
    public String companyName;
    //区/县级地区编码
    public String countyCode;
    //公司地址
    public String detailedAddr;
    //是否认证
    public int hasAuth = 1;
    /**
     * Record id, kept separate from companyId; both are strings and nothing here checks one
     * against the other.
     */
    public String id;
    //法人身份证图片路径
    public String legalCard;
    //法人
    public String legalRepresentativ;
    /**
     * Organisation code stored as a string, so leading zeros and letters are kept as given.
     */
    public String orgCode;
    //省级地区编码
    public String provinceCode;
    //工商注册号/证件号码
    public String regNumber;
    /**
     * Free-text remarks; null until set.
     */
    public String remarks;
    //状态
    public int status;
    /**
     * Unified credit code, stored apart from regNumber, which holds the registration or
     * certificate number.
     */
    public String unifiedCreditCode;

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public void setCertificateAuthUrl(String certificateAuthUrl) {
        this.certificateAuthUrl = certificateAuthUrl;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompanyCardType(int companyCardType) {
        this.companyCardType = companyCardType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setDetailedAddr(String detailedAddr) {
        this.detailedAddr = detailedAddr;
    }

    /**
     * Overwrites the starting value of 1; the class puts no range on the value.
     */
    public void setHasAuth(int hasAuth) {
        this.hasAuth = hasAuth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegalCard(String legalCard) {
        this.legalCard = legalCard;
    }

    public void setLegalRepresentativ(String legalRepresentativ) {
        this.legalRepresentativ = legalRepresentativ;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * status is independent of authType and authLevel; nothing in this class links them.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnifiedCreditCode(String unifiedCreditCode) {
        this.unifiedCreditCode = unifiedCreditCode;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public int getAuthType() {
        return authType;
    }

    public String getBusinessLicenseUrl() {
        return businessLicenseUrl;
    }

    public String getCertificateAuthUrl() {
        return certificateAuthUrl;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCompanyCardType() {
        return companyCardType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getDetailedAddr() {
        return detailedAddr;
    }

    /**
     * Returns 1 for a freshly built object even before any data has been set, because of the
     * field's initial value.
     */
    public int getHasAuth() {
        return hasAuth;
    }

    public String getId() {
        return id;
    }

    public String getLegalCard() {
        return legalCard;
    }

    public String getLegalRepresentativ() {
        return legalRepresentativ;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public String getUnifiedCreditCode() {
        return unifiedCreditCode;
    }

    @Override
    public String toString() {
        // Built by concatenation. String fields are wrapped in single quotes, so a null one prints
        // as 'null', while int fields print bare; a new object shows authLevel=0 and hasAuth=1.
        return "CompanyAuthInfo{" +
                "authLevel=" + authLevel +
                ", authType=" + authType +
                ", businessLicenseUrl='" + businessLicenseUrl + '\'' +
                ", certificateAuthUrl='" + certificateAuthUrl + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", companyCardType=" + companyCardType +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", detailedAddr='" + detailedAddr + '\'' +
                ", hasAuth=" + hasAuth +
                ", id='" + id + '\'' +
                ", legalCard='" + legalCard + '\'' +
                ", legalRepresentativ='" + legalRepresentativ + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", regNumber='" + regNumber + '\'' +
                ", remarks='" + remarks + '\'' +
                ", status=" + status +
                ", unifiedCreditCode='" + unifiedCreditCode + '\'' +
                '}';
    }
}
