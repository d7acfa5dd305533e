/*
 * Groups the data for one project case's progress view: identifiers and names, batch numbers, two
 * timestamps, a list of notice beans and a list of ProjectCaseProgressBean steps. It is a passive
 * holder with getters and setters and no logic, so every value comes from whoever fills it.
 */
package com.rallato.clientapp.bean.policysupport;

import java.io.Serializable;
import java.util.List;

/**
 * 项目案例进度
 */
public class ProjectCaseDetailBean implements Serializable {

    private String allPreNodeInfo;
    private Integer batch;
    private String caseCode;
    /**
     * declarationTime and filingTime are primitive long, so an unset time reads 0 rather than
     * null, unlike the boxed batch fields beside them.
     */
    private long declarationTime;
    private String department;
    private long filingTime;
    private List<AppNoticeBean> noticeVos;//咨询公告列表
    /**
     * predictDeclareBatch is an Integer, while predictDeclareTime beside it is a String rather
     * than a long like the other times, so callers must not treat the two time kinds alike.
     */
    private Integer predictDeclareBatch;
    private String predictDeclareTime;
    private String projectLeaderName;
    private String projectName;

    /**
     * Each entry is a ProjectCaseProgressBean; the list is stored and returned by reference and
     * stays null until setSearchStateList runs.
     */
    private List<ProjectCaseProgressBean> searchStateList;

    public String getAllPreNodeInfo() {
        return allPreNodeInfo;
    }

    public Integer getBatch() {
        return batch;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public long getDeclarationTime() {
        return declarationTime;
    }

    public String getDepartment() {
        return department;
    }

    public long getFilingTime() {
        return filingTime;
    }

    /**
     * Returns the stored list itself, so a caller that edits it also changes this bean's contents.
     */
    public List<AppNoticeBean> getNoticeVos() {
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

    public List<ProjectCaseProgressBean> getSearchStateList() {
        return searchStateList;
    }

    public void setAllPreNodeInfo(String allPreNodeInfo) {
        this.allPreNodeInfo = allPreNodeInfo;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public void setDeclarationTime(long declarationTime) {
        this.declarationTime = declarationTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setFilingTime(long filingTime) {
        this.filingTime = filingTime;
    }

    public void setNoticeVos(List<AppNoticeBean> noticeVos) {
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

    public void setSearchStateList(List<ProjectCaseProgressBean> searchStateList) {
        this.searchStateList = searchStateList;
    }
}
