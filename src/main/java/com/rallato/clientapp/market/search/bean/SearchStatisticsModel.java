/*
 * Carries a search term together with two integer settings, an order field and a search type,
 * through plain getters and setters; both ints read 0 when unset, and nothing here checks their
 * range.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.bean.BaseBean;

public class SearchStatisticsModel extends BaseBean {
    private String searchName;
    private int orderField;

    private int searchType;

    public int getOrderField() {
        return orderField;
    }

    public void setOrderField(int orderField) {
        this.orderField = orderField;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
