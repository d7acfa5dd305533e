package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * A common question about a product with its reply, listed on the product's question tab.
 */
public class QuestionBean extends BaseBean implements ClickableBean {
    private String title;
    private String reply;

    public String getTitle() {
        return title;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int getItemViewType() {
        return 4193;
    }
}
