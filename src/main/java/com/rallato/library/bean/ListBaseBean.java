/*
 * Holds one page of a paged server list: the page's records plus its paging counters (total, size,
 * current, pages), each a plain getter and setter with no checks tying them together.
 */
package com.rallato.library.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list as the server sends it.
 */
public class ListBaseBean<T> implements Serializable {

    /**
     * Starts as an empty list, so a page built without setRecords reads as empty rather than null.
     */
    private List<T> records = new ArrayList<>();
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
