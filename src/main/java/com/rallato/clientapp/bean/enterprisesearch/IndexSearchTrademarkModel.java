/*
 * Holds the trademark part of an index search: the trademark records plus a total count that is
 * set separately from the list. It has the same shape as the declaration section.
 */
package com.rallato.clientapp.bean.enterprisesearch;

import com.rallato.clientapp.bean.trademark.detail.TrademarkLibBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class IndexSearchTrademarkModel extends BaseBean {

    private List<TrademarkLibBean> records;

    private int total;

    public List<TrademarkLibBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(List<TrademarkLibBean> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
