/*
 * Order-list tab entry built on BaseTabBean that reports click type 0 and a constant item view
 * type.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseTabBean;

//订单tab的项
public class OrderTabBean extends BaseTabBean {
    public OrderTabBean() {
        super();
    }

    public void setKey(int key) {
    }

    @Override
    public int getClickType() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 4184;
    }
}
