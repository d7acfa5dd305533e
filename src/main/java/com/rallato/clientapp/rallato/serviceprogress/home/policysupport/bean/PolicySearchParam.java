/*
 * Collects the filters for a policy search into one Serializable API bean: option ids for company
 * and policy attributes, region codes at four levels, a title, a sort choice, and a nested
 * CompanyExtendBean with company scale answers. Ids are boxed Integers and codes are Strings, so
 * every filter left unset is null. The class only stores and returns values. Nothing here checks
 * that ids are valid or that the region codes agree with each other.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.io.Serializable;

/**
 * 搜索政策传参类
 */
public class PolicySearchParam implements IApiBean, Serializable {
    /**
     * Each field ending in Id holds one selected option id, so each of these filters takes a
     * single value, unlike the list fields in CompanyExtendBean.
     */
    private Integer authenticationTypeId;   //企业认证类型id
    private Integer equipmentInputId;    //设备投入金额id
    private Integer establishTimeId;    //成立年限id
    private Integer exportCountriesId;  //出口国家id
    private Integer industryId;         //行业id
    private Integer informationInputId; //信息化投入id
    private Integer investmentId;       //融资投资id
    private Integer netAssetsId;        //净资产id
    /**
     * The field, getOrderColunm and setOrderColunm all share the spelling orderColunm, so a rename
     * has to cover all three.
     */
    private Integer orderColunm; //排序
    private Integer policyTypeId;       //政策类型id
    /**
     * projectLevel has no Id suffix but is a nullable Integer like the other option fields.
     */
    private Integer projectLevel;       //项目级别id
    private Integer registCapitalId;    //注册资本id
    private Integer salesRevenueId;     //销售额id
    private Integer seniorTalentId;     //高级人才id
    /**
     * The region is given as four independent String codes, and each one may be null on its own.
     */
    private String areaCode;
    private String cityCode;
    private String countyCode;
    private String provinceCode;
    private String title;               //标题
    /**
     * financingMethod is also a nullable Integer option value, kept apart from investmentId.
     */
    private Integer financingMethod; //融资方式
    private CompanyExtendBean extendModel; //企业规模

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

    /**
     * Returns null when no company scale answers have been set.
     */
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

    /**
     * Stores the given object itself, so later changes to that CompanyExtendBean show through this
     * param. Passing null removes the nested answers.
     */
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

    /**
     * Takes the sort choice as a nullable Integer. Null leaves the order unspecified in this bean.
     */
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
