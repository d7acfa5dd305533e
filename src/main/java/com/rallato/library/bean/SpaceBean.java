/*
 * Spacer list item holding a height and a background color id, both 0 unless set, with a view type
 * that defaults to 264 but can be changed.
 */
package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

public class SpaceBean extends BaseBean implements ClickableBean {
    private int height;
    private int bgColorId;
    /**
     * Public and settable, so one class can serve several view types; getItemViewType returns
     * whatever value it holds.
     */
    public int itemViewType = 264;

    public SpaceBean() {
    }

    public SpaceBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public int getBgColorId() {
        return bgColorId;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
