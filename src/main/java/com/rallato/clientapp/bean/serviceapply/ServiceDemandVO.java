package com.rallato.clientapp.bean.serviceapply;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * One page of the user's service demands (/demand/demandList): the page count and the page's records.
 */
public class ServiceDemandVO extends BaseBean {

    private int pages;
    private List<ServiceDemandBean> records;

    public int getPages() {
        return pages;
    }

    public List<ServiceDemandBean> getRecords() {
        return records;
    }
}
