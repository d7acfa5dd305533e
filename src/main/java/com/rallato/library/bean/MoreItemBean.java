/*
 * List item of view type 329 that carries a text color id alongside the click type inherited from
 * BaseBean.
 */
package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

/**
 * 更多item
 */
public class MoreItemBean extends BaseBean implements ClickableBean {

    private int textColorId;

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    @Override
    public int getItemViewType() {
        return 329;
    }
}
