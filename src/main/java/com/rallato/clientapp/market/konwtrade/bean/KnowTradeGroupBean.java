/*
 * Holds one group for a TradeSortHolder row: an int key, a display name and two child lists. One
 * list holds 4176-type SortBean2 items and the other 4177-type SortDetailBean items.
 */
package com.rallato.clientapp.market.konwtrade.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 知识产权 排序
 */
public class KnowTradeGroupBean extends BaseBean implements ClickableBean {


    private int key;

    private String tradeName;

    /**
     * Null until set, since no default list is created.
     */
    private List<SortBean2> sortBeans;

    private List<SortDetailBean> sortDetailBeans;


    public int getKey() {
        return key;
    }

    public List<SortBean2> getSortBeans() {
        return sortBeans;
    }

    public List<SortDetailBean> getSortDetailBeans() {
        return sortDetailBeans;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setSortBeans(List<SortBean2> sortBeans) {
        this.sortBeans = sortBeans;
    }

    public void setSortDetailBeans(List<SortDetailBean> sortDetailBeans) {
        this.sortDetailBeans = sortDetailBeans;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    @Override
    public int getItemViewType() {
        // With 4169, KnowTradeAdapter builds a TradeSortHolder carrying its sort and long-click
        // listeners. MultiTypeAdapter has no case for it.
        return 4169;
    }
}
