/*
 * Shares all data and click behaviour with MarketServiceProjectBean but always reports view type
 * 4178, ignoring setItemViewType.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.entity.ClickableBean;

/**
 * 专利交易项目item
 */

public class PatentTradingBean extends MarketServiceProjectBean implements ClickableBean {

    @Override
    public int getItemViewType() {
        return 4178;
    }
}
