/*
 * Holds the declaration part of an index search: a list of project records and a total count. Both
 * stay at their defaults, null and 0, until the setters run.
 */
package com.rallato.clientapp.bean.enterprisesearch;

import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class IndexSearchDeclareDetailModel extends BaseBean {

    private List<ProjectLibItemBean> records;

    /**
     * Set separately from records, so nothing here keeps it equal to records.size().
     */
    private int total;

    public List<ProjectLibItemBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(List<ProjectLibItemBean> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
