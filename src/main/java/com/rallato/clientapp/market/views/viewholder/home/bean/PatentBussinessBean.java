/*
 * Fixed item with view type 4151, the same value RecommendPatentTransactionDTO returns, with no
 * fields and no click override.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * @description 专利与其他业务
 */
public class PatentBussinessBean extends BaseBean implements ClickableBean {

    @Override
    public int getItemViewType() {
        return 4151;
    }
}
