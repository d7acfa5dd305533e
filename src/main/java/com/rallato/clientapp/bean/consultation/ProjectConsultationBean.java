/*
 * Maps a project record onto CaseInfo. getCaseId returns projectId and getCaseName returns
 * projectName, while getCaseClassy and getCaseState always return an empty string. All fields are
 * private with getters and setters, and only the default constructor exists, so every field starts
 * null.
 */
package com.rallato.clientapp.bean.consultation;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

/**
 * 描述：专利项目调查（带case）实体
 */
@Deprecated
public class ProjectConsultationBean extends BaseBean implements CaseInfo {

    /**
     * 专利图标
     */
    private String iconUrl;
    /**
     * 专利名称
     */
    private String projectName;
    /**
     * Held as text and never parsed, so the value keeps whatever format it was set with.
     */
    private String matchingRate;
    /**
     * 专利项目Id
     */
    private String projectId;
    private String type;

    @Override
    public String getCaseClassy() {
        return "";
    }

    @Override
    public String getCaseId() {
        return projectId;
    }

    @Override
    public String getCaseName() {
        return projectName;
    }

    @Override
    public String getCaseState() {
        return "";
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMatchingRate() {
        return matchingRate;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Never returns null: a null or blank type becomes "".
     */
    public String getType() {
        return StringUtils.isBlankOrNull(type) ? "" : type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMatchingRate(String matchingRate) {
        this.matchingRate = matchingRate;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
