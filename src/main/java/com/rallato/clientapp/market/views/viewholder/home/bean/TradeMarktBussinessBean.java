/*
 * A list entry with no fields of its own that always reports view type 4152.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class TradeMarktBussinessBean extends BaseBean implements ClickableBean {
    @Override
    public int getItemViewType() {
        return 4152;
    }
}
