/*
 * Represents one project library entry for display in a list and for analytics through CaseInfo.
 * Several getters turn nulls into defaults: the boxed price, financing method and end time come
 * back as 0, and getPolicyId maps the stored code to a label. A click opens a page through
 * UrlNavigator, passing the bound product id and name along with a JSON string that
 * ClientUtils.toConsultationJson builds from this same bean, so the fields set before the click
 * decide what that page receives.
 */
package com.rallato.clientapp.bean.policysupport;

import android.app.Activity;

import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 项目库条目
 */
public class ProjectLibItemBean extends BaseBean implements ClickableBean, CaseInfo {
    private List<ProjectApplyForCompanyBean> apply;
    private String id;
    private String title;
    private String policyId;//专题类型id;1-荣誉资质,2-人才计划,3-研发投入,4-税费优惠,5-文化创新,6-技术改造,7-认证咨询,8-其他
    private long companyId;
    private String department;
    private int subsidyType;
    private int servicePeriod;
    private int matchDegree;
    private Integer declarePrice;
    private int projectScore;
    private String materialUrl;
    /**
     * Expand state for list display, starting false; only setExpand changes it.
     */
    private boolean isExpand = false;
    /**
     * Starts non-null, unlike the other String fields, so getSubsidyMoney returns null only if
     * setSubsidyMoney is given null.
     */
    private String subsidyMoney = "";
    private Integer financingMethod;//融资方式
    private Long endTime;//截止时间


    /**
     * 所绑定的服务品ID
     */
    private long productId;
    /**
     * 所绑定的服务品名称
     */
    private String productName;
    /**
     * 项目级别
     */
    private String projectLevel;

    public List<ProjectApplyForCompanyBean> getApply() {
        return apply;
    }

    @Override
    public String getCaseId() {
        return id;
    }

    @Override
    public String getCaseName() {
        return title;
    }

    public long getCompanyId() {
        return companyId;
    }

    /**
     * Unboxes to 0 when declarePrice was never set, so callers get 0 rather than null; a real
     * price of 0 reads the same.
     */
    public Integer getDeclarePrice() {
        return declarePrice == null ? 0 : declarePrice;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * The int 0 and the Long are both promoted to long, so a missing end time returns 0L instead
     * of null.
     */
    public Long getEndTime() {
        return endTime == null ? 0 : endTime;
    }

    public Integer getFinancingMethod() {
        return financingMethod == null ? 0 : financingMethod;
    }

    public String getId() {
        return id;
    }

    public int getMatchDegree() {
        return matchDegree;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    /**
     * Returns a label, not the stored code: for example "3" gives 研发投入, while null, "8" or any
     * value outside "1" to "7" falls to 其他方向, so the raw id cannot be read back through this
     * getter.
     */
    public String getPolicyId() {
        if (policyId !=null) {
            switch (policyId) {
                case "1": {
                    return "荣誉资质";
                }
                case "2": {
                    return "人才计划";
                }
                case "3": {
                    return "研发投入";
                }
                case "4": {
                    return "税费优惠";
                }
                case "5": {
                    return "文化创新";
                }
                case "6": {
                    return "技术改造";
                }
                case "7": {
                    return "认证咨询";
                }
                default: {
                    return "其他方向";

                }
            }
        }else {
            return "其他方向";
        }
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProjectLevel() {
        return projectLevel;
    }

    public int getProjectScore() {
        return projectScore;
    }

    public int getServicePeriod() {
        return servicePeriod;
    }

    public String getSubsidyMoney() {
        return subsidyMoney;
    }

    public int getSubsidyType() {
        return subsidyType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * CaseInfo fields with no source in this bean; both return the same empty string literal
     * whatever the field values.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }

    @Override
    public String getCaseState() {
        return "";
    }

    /**
     * Navigation uses page code 34 with productId turned into text; an unset productId is sent as
     * "0" because the field is a primitive long.
     */
    @Override
    public void onBeanClick(Activity activity) {
        UrlNavigator.openPageWithParams(activity, 34,
                String.valueOf(productId), productName, null, ClientUtils.toConsultationJson(this));
    }

    public void setApply(List<ProjectApplyForCompanyBean> apply) {
        this.apply = apply;
    }

    /**
     * Takes an int and widens it to the long field, so ids beyond int range cannot be set through
     * this setter; setProductId does the same.
     */
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }


    public void setDeclarePrice(Integer declarePrice) {
        this.declarePrice = declarePrice;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFinancingMethod(Integer financingMethod) {
        this.financingMethod = financingMethod;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchDegree(int matchDegree) {
        this.matchDegree = matchDegree;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProjectLevel(String projectLevel) {
        this.projectLevel = projectLevel;
    }

    public void setProjectScore(int projectScore) {
        this.projectScore = projectScore;
    }

    public void setServicePeriod(int servicePeriod) {
        this.servicePeriod = servicePeriod;
    }

    public void setSubsidyMoney(String subsidyMoney) {
        this.subsidyMoney = subsidyMoney;
    }

    public void setSubsidyType(int subsidyType) {
        this.subsidyType = subsidyType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fixed view-type code shared by all instances; it differs from the 345 of
     * ProjectCaseProgressBean.
     */
    @Override
    public int getItemViewType() {
        return 328;
    }
}
