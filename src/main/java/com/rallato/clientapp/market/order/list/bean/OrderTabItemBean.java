/*
 * Tab category entry on BaseTabBean that adds a code string and an int view start position, both
 * plain stored values. Click type and item view type are both fixed at 0.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseTabBean;

/**
 * 子项, 和子业务类型需要区分开来
 */
//订单tab分类
public class OrderTabItemBean extends BaseTabBean {
    public OrderTabItemBean() {
        super();
    }

    private String code;
    /**
     * Stays 0 until setViewStartPosition is called; this class only stores it.
     */
    private int viewStartPosition;

    public int getViewStartPosition() {
        return viewStartPosition;
    }

    public void setViewStartPosition(int viewStartPosition) {
        this.viewStartPosition = viewStartPosition;
    }

    @Override
    public int getClickType() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    public void setName(String name) {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
