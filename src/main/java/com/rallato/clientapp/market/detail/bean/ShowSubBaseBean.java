/*
 * Declares getSubBean so display beans such as ShowSkuBean can expose a child list.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public abstract class ShowSubBaseBean extends BaseBean {

    public abstract List<? extends BaseBean> getSubBean();
}
