/*
 * Tab entry for the order list that adds an integer key, a count and a drawable resource id to the
 * inherited tab fields.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseTabBean;

/**
 * 类描述：订单tab实体bean
 */
public class OrderLibTabBean extends BaseTabBean {

    private int key;
    private int num;
    private int drawableId;

    public int getDrawableId() {
        return drawableId;
    }

    public int getKey() {
        return key;
    }

    public int getNum() {
        return num;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Click type 0, the same value the order progress tab returns.
     */
    @Override
    public int getClickType() {
        return 0;
    }

    /**
     * View-type constant for this tab row.
     */
    @Override
    public int getItemViewType() {
        return 4184;
    }
}
