/*
 * Carries one group of process items from the process-list response and presents it to a container
 * view holder. The group name becomes the container title, and the process list supplies the
 * container's child rows. A single boolean flag records whether the group is expanded. The
 * container reads the group through the IContainerData methods, while the getters and setters give
 * plain field access.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.work.container.HContainerViewHolder;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;
import com.rallato.work.container.ContainerMetaDataKt;

import java.util.List;

/**
 * 流程/功能
 */
public class ProcessGroupBean extends BaseBean implements HContainerViewHolder.IContainerData , ClickableBean {

    private String groupCode;
    private String groupId;
    private String groupName;


    /**
     * Starts true. setPackUp/isPackUp and setExpande/isExpande all read and write this same field,
     * so a new group reports itself as expanded.
     */
    private boolean isPackUp = true;


    private List<ProcessItem> processList;
    private Integer sortNum;



    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isPackUp() {
        return isPackUp;
    }

    public void setPackUp(boolean packUp) {
        isPackUp = packUp;
    }

    public List<ProcessItem> getProcessList() {
        return processList;
    }

    public void setProcessList(List<ProcessItem> processList) {
        this.processList = processList;
    }

    public Integer getSortNum() {
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }



    /**
     * 数据类型
     */
    @Override
    public int getItemViewType() {
        // Every group returns this same fixed value, so all groups map to one view type.
        return 393;
    }


    /**
     * 容器数据
     */
    @Override
    public List<? extends HolderBean> containerDatas() {
        // Returns the stored list itself rather than a copy, and null until a list is set or
        // parsed.
        return processList;
    }

    /**
     * 容器标题数据
     */
    @Override
    public String comTitle() {
        return groupName;
    }

    /**
     * 容器基本数据类型
     */
    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        // The metadata is a shared container definition that has a title row, which comTitle fills
        // with groupName.
        return ContainerMetaDataKt.getCommonHContainerHasTitleMetaData();
    }

    @Override
    public void setExpande(boolean expande) {
        isPackUp = expande;
    }

    @Override
    public boolean isExpande() {
        return isPackUp;
    }
}
