/*
 * Fixed item with view type 4150 and no fields; it does not override onBeanClick, so clicks use
 * the inherited behaviour.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class MarketPublicSupportBean extends BaseBean implements ClickableBean {


    @Override
    public int getItemViewType() {
        return 4150;
    }

}
