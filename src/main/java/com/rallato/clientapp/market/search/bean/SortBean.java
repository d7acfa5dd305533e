package com.rallato.clientapp.market.search.bean;

/**
 * One sort key of a search request: the field to order the results by.
 */
public class SortBean {
    private String field;

    public SortBean(String field) {
        this.field = field;
    }
}
