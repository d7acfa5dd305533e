/*
 * Describes one step of a case's progress through a name, stage, status, number, id and two
 * timestamps, and marks itself for list display through getItemViewType.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 项目案例进度节点
 */
public class ProjectCaseProgressBean extends BaseBean implements ClickableBean {
    /**
     * Boxed Long timestamps, so either may be null when it is never set, and unboxing one without
     * a check throws.
     */
    private Long createTime;
    private String id;
    private String number;
    private String progressName;
    private String stageName;
    private String statusName;
    private Long updateTime;

    public Long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getProgressName() {
        return progressName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStatusName() {
        return statusName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProgressName(String progressName) {
        this.progressName = progressName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Fixed view-type code for every instance, independent of the field values; it differs from
     * the 328 returned by ProjectLibItemBean.
     */
    @Override
    public int getItemViewType() {
        return 345;
    }

}
