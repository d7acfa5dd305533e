package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * A title and content line of an order's details (row type 4167 of OrderItemAdapter).
 */
public class OrderDetailItemBean extends BaseBean implements ClickableBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemViewType() {
        return 4167;
    }
}
