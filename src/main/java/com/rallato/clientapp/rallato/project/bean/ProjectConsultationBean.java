/*
 * A plain data holder for one project consultation entry that implements IApiBean. Its string
 * fields are written through setters and read back through getters, and only getType changes what
 * it hands back.
 */
package com.rallato.clientapp.rallato.project.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.vendor.utils.StringUtils;

public class ProjectConsultationBean implements IApiBean {

    private String  iconUrl;
    private String  matchingRate;
    private String  projectId;
    private String  projectName;
    private String  type;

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
     * When StringUtils.isBlankOrNull accepts the stored type, this returns "" instead. The other
     * getters return their stored value unchanged, null included.
     */
    public String getType() {
        if (StringUtils.isBlankOrNull(type)) {
            return "";
        } else {
            return type;
        }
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
