/*
 * Deprecated holder for a case summary: an extra integer field, an authentication flag, the newest
 * cases, and per-state counts typed for ProgressStateViewBean.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class AppCaseCountVO implements Serializable {

    private int extendField;// 额外字段

    /**
     * An int rather than a boolean. This class does not decide which numbers mean authenticated,
     * so callers compare the value themselves.
     */
    private int hasAuthentication;  //是否认证
    private List<NewestCaseInfoBean> newestCaseInfoList;//最新项目列表
    /**
     * Elements are already ProgressStateViewBean.StateItemBean, so the list needs no conversion
     * for that widget.
     */
    private List<ProgressStateViewBean.StateItemBean> countVos;//相关项目统计

    public List<ProgressStateViewBean.StateItemBean> getCountVos() {
        return countVos;
    }

    public int getExtendField() {
        return extendField;
    }

    public int getHasAuthentication() {
        return hasAuthentication;
    }

    public List<NewestCaseInfoBean> getNewestCaseInfoList() {
        return newestCaseInfoList;
    }

    public void setCountVos(List<ProgressStateViewBean.StateItemBean> countVos) {
        this.countVos = countVos;
    }

    public void setExtendField(int extendField) {
        this.extendField = extendField;
    }

    public void setHasAuthentication(int hasAuthentication) {
        this.hasAuthentication = hasAuthentication;
    }

    public void setNewestCaseInfoList(List<NewestCaseInfoBean> newestCaseInfoList) {
        this.newestCaseInfoList = newestCaseInfoList;
    }
}
