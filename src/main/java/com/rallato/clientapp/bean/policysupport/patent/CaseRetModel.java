/*
 * Holds one set of case search results: a count field and the list of matching case rows. The
 * count is stored separately from caseInfoList, and nothing here keeps it equal to the list's
 * size.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 案件列表
 * */
public class CaseRetModel extends BaseBean {

    //搜索到的内容的条数
    private Integer count;
    //内容list
    private List<CaseListItemInfoModel> caseInfoList;

    public List<CaseListItemInfoModel> getCaseInfoList() {
        return caseInfoList;
    }

    /**
     * An Integer, so it is null when the response did not set it.
     */
    public Integer getCount() {
        return count;
    }


    public void setCaseInfoList(List<CaseListItemInfoModel> caseInfoList) {
        this.caseInfoList = caseInfoList;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
