/*
 * Marked @Deprecated. Carries patent count entries as ProgressStateViewBean.StateItemBean items,
 * the newest case rows as CaseListItemInfoModel, and two int fields. Being plain ints, those two
 * fields read 0 when never set, rather than null.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

@Deprecated
public class AppPatentCountModel extends BaseBean {
    //扩展字段
    private int extendField;
    /**
     * An int rather than a boolean or an Integer, so whatever numbers callers compare it against
     * decide its meaning, and absence reads as 0.
     */
    private int hasAuthentication;
    //专利个数数据
    private List<ProgressStateViewBean.StateItemBean> countVos;
    //专利最新数据
    private List<CaseListItemInfoModel> newestCaseInfoList;


    public List<ProgressStateViewBean.StateItemBean> getCountVos() {
        return countVos;
    }

    public int getExtendField() {
        return extendField;
    }

    public int getHasAuthentication() {
        return hasAuthentication;
    }

    /**
     * Returns the stored list reference, or null if never set.
     */
    public List<CaseListItemInfoModel> getNewestCaseInfoList() {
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

    public void setNewestCaseInfoList(List<CaseListItemInfoModel> newestCaseInfoList) {
        this.newestCaseInfoList = newestCaseInfoList;
    }
}
