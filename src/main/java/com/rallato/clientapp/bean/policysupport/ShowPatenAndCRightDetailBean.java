/*
 * Holds a case name, a progress text and a list of items for a detail view, with plain getters and
 * setters and no logic.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/*
    详情
 */
public class ShowPatenAndCRightDetailBean extends BaseBean {
    private String caseName;
    private String progressStr;
    /**
     * Typed as BaseBean, so the list can mix any BaseBean subtypes; it is stored by reference and
     * is null until set.
     */
    private List<BaseBean> showItems;

    public String getCaseName() {
        return caseName;
    }

    public String getProgressStr() {
        return progressStr;
    }

    public List<BaseBean> getShowItems() {
        return showItems;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
    }

    public void setShowItems(List<BaseBean> showItems) {
        this.showItems = showItems;
    }

}
