/*
 * Groups a list of CompanyOtherInfoBean options under a title and an integer id; selection state
 * is kept on each option, not on the group.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class CompanyOtherInfoVO extends BaseBean {
    private String title;
    private int id;
    private List<CompanyOtherInfoBean> beans;

    /**
     * Stores the given list reference, so later changes to that list or to its items show through
     * this group.
     */
    public CompanyOtherInfoVO(String title, int id, List<CompanyOtherInfoBean> beans) {
        this.title = title;
        this.id = id;
        this.beans = beans;
    }

    public List<CompanyOtherInfoBean> getBeans() {
        return beans;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setBeans(List<CompanyOtherInfoBean> beans) {
        this.beans = beans;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
