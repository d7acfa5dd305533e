/*
 * Carries the detail of one case: names and codes for the case, project, agency and registrant,
 * two type names, a department, several time values, a status, a trademarkUrl string, a list of
 * notices and a list of progress states. The class only stores values. Each getter returns the
 * field as set, and each setter stores its argument, lists included, with no copying or checking.
 * toString joins the fields into a single line of text.
 */
package com.rallato.clientapp.bean.trademark.detail;

import com.rallato.clientapp.bean.policysupport.ProjectCaseProgressBean;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightNoticeItemBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 商标详情
 */
public class TrademarkProgressBean extends BaseBean {
    private String agencyName;
    private String allPreNodeInfo;
    private String applyCode;
    /**
     * A primitive long, so an unset applyTime reads as 0 rather than null, while declarationTime,
     * filingTime and predictDeclareTime are kept as strings in whatever form they were set.
     */
    private long applyTime;
    /**
     * batch and predictDeclareBatch are Integer objects and may be null; unboxing the result of
     * getBatch or getPredictDeclareBatch into an int while unset throws NullPointerException.
     */
    private Integer batch;
    private String bigtypename;
    private String caseCode;
    private String caseName;
    private String declarationTime;
    private String department;
    private String filingTime;
    /**
     * No initializer, so noticeVos and searchStateList stay null until set, and callers must check
     * before iterating either one.
     */
    private List<CopyrightNoticeItemBean> noticeVos;
    private Integer predictDeclareBatch;
    private String predictDeclareTime;
    private String projectLeaderName;
    private String projectName;
    private String registName;
    private List<ProjectCaseProgressBean> searchStateList;
    private String smalltypename;
    private String status;
    private String trademarkUrl;

    public String getAgencyName() {
        return agencyName;
    }

    public String getAllPreNodeInfo() {
        return allPreNodeInfo;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public Integer getBatch() {
        return batch;
    }

    public String getBigtypename() {
        return bigtypename;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getDeclarationTime() {
        return declarationTime;
    }

    public String getDepartment() {
        return department;
    }

    public String getFilingTime() {
        return filingTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * changes to this bean's list.
     */
    public List<CopyrightNoticeItemBean> getNoticeVos() {
        return noticeVos;
    }

    public Integer getPredictDeclareBatch() {
        return predictDeclareBatch;
    }

    public String getPredictDeclareTime() {
        return predictDeclareTime;
    }

    public String getProjectLeaderName() {
        return projectLeaderName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRegistName() {
        return registName;
    }

    public List<ProjectCaseProgressBean> getSearchStateList() {
        return searchStateList;
    }

    public String getSmalltypename() {
        return smalltypename;
    }

    public String getStatus() {
        return status;
    }

    public String getTrademarkUrl() {
        return trademarkUrl;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAllPreNodeInfo(String allPreNodeInfo) {
        this.allPreNodeInfo = allPreNodeInfo;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBigtypename(String bigtypename) {
        this.bigtypename = bigtypename;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setDeclarationTime(String declarationTime) {
        this.declarationTime = declarationTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setFilingTime(String filingTime) {
        this.filingTime = filingTime;
    }

    /**
     * Keeps the reference passed in, so later changes to the caller's list show up through
     * getNoticeVos as well; the same holds for setSearchStateList.
     */
    public void setNoticeVos(List<CopyrightNoticeItemBean> noticeVos) {
        this.noticeVos = noticeVos;
    }

    public void setPredictDeclareBatch(Integer predictDeclareBatch) {
        this.predictDeclareBatch = predictDeclareBatch;
    }

    public void setPredictDeclareTime(String predictDeclareTime) {
        this.predictDeclareTime = predictDeclareTime;
    }

    public void setProjectLeaderName(String projectLeaderName) {
        this.projectLeaderName = projectLeaderName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRegistName(String registName) {
        this.registName = registName;
    }

    public void setSearchStateList(List<ProjectCaseProgressBean> searchStateList) {
        this.searchStateList = searchStateList;
    }

    public void setSmalltypename(String smalltypename) {
        this.smalltypename = smalltypename;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    @Override
    public String toString() {
        // The text starts with the label ProjectCaseDetailBean, and that label is what appears
        // wherever this bean is printed. String fields are wrapped in single quotes, while
        // applyTime, batch, predictDeclareBatch and both lists are printed bare. The lists use
        // their own toString, and string concatenation turns any null into the text null.
        return "ProjectCaseDetailBean{" +
                "agencyName='" + agencyName + '\'' +
                ", applyCode='" + applyCode + '\'' +
                ", applyTime=" + applyTime +
                ", bigtypename='" + bigtypename + '\'' +
                ", caseName='" + caseName + '\'' +
                ", registName='" + registName + '\'' +
                ", smalltypename='" + smalltypename + '\'' +
                ", trademarkUrl='" + trademarkUrl + '\'' +
                ", allPreNodeInfo='" + allPreNodeInfo + '\'' +
                ", batch=" + batch +
                ", caseCode='" + caseCode + '\'' +
                ", declarationTime='" + declarationTime + '\'' +
                ", department='" + department + '\'' +
                ", filingTime='" + filingTime + '\'' +
                ", noticeVos=" + noticeVos +
                ", predictDeclareBatch=" + predictDeclareBatch +
                ", predictDeclareTime='" + predictDeclareTime + '\'' +
                ", projectLeaderName='" + projectLeaderName + '\'' +
                ", projectName='" + projectName + '\'' +
                ", searchStateList=" + searchStateList +
                '}';
    }
}
