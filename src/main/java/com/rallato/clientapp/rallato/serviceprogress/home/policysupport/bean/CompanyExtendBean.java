/*
 * Holds a company's scale answers as option ids, plus the company id, and is nested in
 * PolicySearchParam as extendModel. Each single choice is a boxed Integer, so an unanswered field
 * stays null. Multi-choice answers are lists of ids. The class is a Serializable API bean with
 * only plain getters and setters.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.io.Serializable;
import java.util.List;

//企业规模字段
public class CompanyExtendBean implements IApiBean, Serializable {
    private String companyId;
    private Integer equipmentInput;    //设备投入金额id
    private Integer establishYear;     //成立多少年id
    private Integer infoInput;         //信息化投入id
    private Integer innovateInput;     //创新投入id
    private Integer netValueProduction; //净值生产率id
    /**
     * Both list fields keep the very list object passed to the setter and return it unchanged.
     * Later changes to that list therefore show through this bean, and a null list stays null
     * rather than becoming empty.
     */
    private List<Integer> otherConditionList;  //其他条件id列表
    private List<Integer> possessTrademarkList;    //拥有商标 id列表
    private Integer saleValue;      //产销金额占比id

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

    /**
     * companyId is the only String field. Every other field holds option ids.
     */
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
        this.otherConditionList = otherConditionList;
    }

    public void setPossessTrademarkList(List<Integer> possessTrademarkList) {
        this.possessTrademarkList = possessTrademarkList;
    }

    public void setSaleValue(Integer saleValue) {
        this.saleValue = saleValue;
    }
}
