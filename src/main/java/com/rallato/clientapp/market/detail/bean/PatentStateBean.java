/*
 * A selectable patent state node that adds only its own fixed item view type to BaseSelectBean.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseSelectBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 专利状态节点
 */
public class PatentStateBean extends BaseSelectBean implements ClickableBean {
    @Override
    public int getItemViewType() {
        return 4182;
    }
}
