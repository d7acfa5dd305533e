/*
 * Carries the criteria of a policy match search as plain mutable fields with getters and setters,
 * with no validation, defaults or derived values, so every field reads null until its setter runs.
 * Region codes and the title are strings, the other criteria are boxed Integer ids, and one nested
 * CompanyExtendBean rides along. Because the class implements Serializable, Java serialization of
 * an instance also walks into extendModel, which then must itself be serializable or serialization
 * throws NotSerializableException.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.bean.CompanyExtendBean;

import java.io.Serializable;

/**
 * 政策匹配搜索参数
 */
public class PolicySearchParam implements Serializable {
    /**
     * The four region codes (area, city, county, province) are independent strings, and nothing
     * here keeps them consistent, so a caller may set a county without a province.
     */
    private String areaCode;
    /**
     * Boxed Integer rather than int, so null stays distinct from 0 and an unset criterion can be
     * told apart from a chosen id of zero.
     */
    private Integer authenticationTypeId;
    private String cityCode;
    private String countyCode;
    private Integer equipmentInputId;
    private Integer establishTimeId;
    private Integer exportCountriesId;
    /**
     * Held by reference: setExtendModel stores the caller's object, so later changes to that
     * object show through this search parameter.
     */
    private CompanyExtendBean extendModel;
    private Integer financingMethod;
    private Integer industryId;
    private Integer informationInputId;
    private Integer investmentId;
    private Integer netAssetsId;
    /**
     * The name is kept as spelled, and its getter and setter mirror it, so any code that maps this
     * class by property name depends on that exact spelling.
     */
    private Integer orderColunm;
    private Integer policyTypeId;
    private Integer projectLevel;
    private String provinceCode;
    private Integer registCapitalId;
    private Integer salesRevenueId;
    private Integer seniorTalentId;
    /**
     * Free-text title criterion, stored as given with no trimming or empty check.
     */
    private String title;
    
    /**
     * Getters return the stored value unchanged, so an unset Integer field comes back as null, and
     * auto-unboxing it into an int throws NullPointerException.
     */
    public String getAreaCode() {
        return areaCode;
    }
    
    public Integer getAuthenticationTypeId() {
        return authenticationTypeId;
    }
    
    public String getCityCode() {
        return cityCode;
    }
    
    public String getCountyCode() {
        return countyCode;
    }
    
    public Integer getEquipmentInputId() {
        return equipmentInputId;
    }
    
    public Integer getEstablishTimeId() {
        return establishTimeId;
    }
    
    public Integer getExportCountriesId() {
        return exportCountriesId;
    }
    
    public CompanyExtendBean getExtendModel() {
        return extendModel;
    }
    
    public Integer getFinancingMethod() {
        return financingMethod;
    }
    
    public Integer getIndustryId() {
        return industryId;
    }
    
    public Integer getInformationInputId() {
        return informationInputId;
    }
    
    public Integer getInvestmentId() {
        return investmentId;
    }
    
    public Integer getNetAssetsId() {
        return netAssetsId;
    }
    
    public Integer getOrderColunm() {
        return orderColunm;
    }
    
    public Integer getPolicyTypeId() {
        return policyTypeId;
    }
    
    public Integer getProjectLevel() {
        return projectLevel;
    }
    
    public String getProvinceCode() {
        return provinceCode;
    }
    
    public Integer getRegistCapitalId() {
        return registCapitalId;
    }
    
    public Integer getSalesRevenueId() {
        return salesRevenueId;
    }
    
    public Integer getSeniorTalentId() {
        return seniorTalentId;
    }
    
    public String getTitle() {
        return title;
    }
    
    /**
     * Setters only assign and check for no null, range or duplicate, so passing null clears a
     * criterion.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    
    public void setAuthenticationTypeId(Integer authenticationTypeId) {
        this.authenticationTypeId = authenticationTypeId;
    }
    
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    
    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }
    
    public void setEquipmentInputId(Integer equipmentInputId) {
        this.equipmentInputId = equipmentInputId;
    }
    
    public void setEstablishTimeId(Integer establishTimeId) {
        this.establishTimeId = establishTimeId;
    }
    
    public void setExportCountriesId(Integer exportCountriesId) {
        this.exportCountriesId = exportCountriesId;
    }
    
    public void setExtendModel(CompanyExtendBean extendModel) {
        this.extendModel = extendModel;
    }
    
    public void setFinancingMethod(Integer financingMethod) {
        this.financingMethod = financingMethod;
    }
    
    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }
    
    public void setInformationInputId(Integer informationInputId) {
        this.informationInputId = informationInputId;
    }
    
    public void setInvestmentId(Integer investmentId) {
        this.investmentId = investmentId;
    }
    
    public void setNetAssetsId(Integer netAssetsId) {
        this.netAssetsId = netAssetsId;
    }
    
    public void setOrderColunm(Integer orderColunm) {
        this.orderColunm = orderColunm;
    }
    
    public void setPolicyTypeId(Integer policyTypeId) {
        this.policyTypeId = policyTypeId;
    }
    
    public void setProjectLevel(Integer projectLevel) {
        this.projectLevel = projectLevel;
    }
    
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    
    public void setRegistCapitalId(Integer registCapitalId) {
        this.registCapitalId = registCapitalId;
    }
    
    public void setSalesRevenueId(Integer salesRevenueId) {
        this.salesRevenueId = salesRevenueId;
    }
    
    public void setSeniorTalentId(Integer seniorTalentId) {
        this.seniorTalentId = seniorTalentId;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
}
