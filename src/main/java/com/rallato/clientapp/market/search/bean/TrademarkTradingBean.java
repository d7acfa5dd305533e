/*
 * Reuses MarketServiceProjectBean's fields unchanged, adding only a fixed item view type constant.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.library.entity.ClickableBean;

public class TrademarkTradingBean extends MarketServiceProjectBean implements ClickableBean {
    @Override
    public int getItemViewType() {
        return 4179;
    }
}
