package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.bean.policysupport.copyright.CopyrightProgressBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class FlowProgressBean extends BaseBean {
    /**
     * 流程列表名称
     */
    private String flowName;
    /**
     * 流程列表
     */
    private List<CopyrightProgressBean> flowTrackList;

    public String getFlowName() {
        return flowName;
    }

    /**
     * Returns the stored list itself, or null if it was never set; the order of the steps is
     * whatever the setter or deserializer supplied.
     */
    public List<CopyrightProgressBean> getFlowTrackList() {
        return flowTrackList;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public void setFlowTrackList(List<CopyrightProgressBean> flowTrackList) {
        this.flowTrackList = flowTrackList;
    }
}
