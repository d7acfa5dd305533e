/*
 * Describes one payment option with an icon resource id, a numeric key, a display name and a
 * selected flag. getItemViewType always returns 4193.
 */
package com.rallato.clientapp.bean.market.cart;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * @Description: 付款方式
 */
public class PayWayBean extends BaseBean implements ClickableBean {

    /**
     * An int resource id that stays 0 until setDrawableId runs.
     */
    private int drawableId;
    private int key;
    private String name;
    /**
     * Each instance keeps its own flag; nothing here clears the other options when one is
     * selected.
     */
    private boolean isSelected;

    public int getDrawableId() {
        return drawableId;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getItemViewType() {
        return 4193;
    }
}
