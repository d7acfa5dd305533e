/*
 * Serializable set of extra company metrics keyed by a string company id. Each metric is a
 * nullable Integer, and two further fields hold lists of Integer codes. The accessors pass values
 * and list references straight through, so a caller that changes a returned list changes the
 * bean's own list.
 */
package com.rallato.clientapp.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyExtendBean implements Serializable {
    /**
     * companyId : 企业id
     * equipmentInput : 设备投入
     * establishYear : 成立年限
     * infoInput : 信息资讯投入
     * innovateInput : 创新投入
     * netValueProduction : 产值
     * otherConditionList : 其他
     * possessTrademarkList : 拥有资质
     * saleValue : 销售额
     */

    private String companyId;
    /**
     * Each metric is a boxed Integer, so a missing value stays null rather than 0, and unboxing
     * one without a check throws NullPointerException.
     */
    private Integer equipmentInput;
    private Integer establishYear;
    private Integer infoInput;
    private Integer innovateInput;
    private Integer netValueProduction;
    /**
     * This list stays null until it is set, so callers must check it before iterating.
     */
    private List<Integer> otherConditionList;
    private List<Integer> possessTrademarkList;
    private Integer saleValue;

    public String getCompanyId() {
        return companyId;
    }

    public Integer getEquipmentInput() {
        return equipmentInput;
    }

    public Integer getEstablishYear() {
        return establishYear;
    }

    public Integer getInfoInput() {
        return infoInput;
    }

    public Integer getInnovateInput() {
        return innovateInput;
    }

    public Integer getNetValueProduction() {
        return netValueProduction;
    }

    public List<Integer> getOtherConditionList() {
        return otherConditionList;
    }

    public List<Integer> getPossessTrademarkList() {
        return possessTrademarkList;
    }

    public Integer getSaleValue() {
        return saleValue;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEquipmentInput(Integer equipmentInput) {
        this.equipmentInput = equipmentInput;
    }

    public void setEstablishYear(Integer establishYear) {
        this.establishYear = establishYear;
    }

    public void setInfoInput(Integer infoInput) {
        this.infoInput = infoInput;
    }

    public void setInnovateInput(Integer innovateInput) {
        this.innovateInput = innovateInput;
    }

    public void setNetValueProduction(Integer netValueProduction) {
        this.netValueProduction = netValueProduction;
    }

    public void setOtherConditionList(List<Integer> otherConditionList) {
        // Stores the given list itself rather than a copy, so later changes made by the caller
        // show up in this bean.
        this.otherConditionList = otherConditionList;
    }

    public void setPossessTrademarkList(List<Integer> possessTrademarkList) {
        this.possessTrademarkList = possessTrademarkList;
    }

    public void setSaleValue(Integer saleValue) {
        this.saleValue = saleValue;
    }
}
