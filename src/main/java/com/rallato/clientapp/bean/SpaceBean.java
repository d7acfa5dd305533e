/*
 * A spacer row holding a height and a background color id; the no-argument constructor leaves both
 * at 0.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class SpaceBean extends BaseBean implements ClickableBean {
    /**
     * 高度
     */
    private int height;
    /**
     * 背景色
     */
    private int bgColorId;

    /**
     * Public and writable with a default of 264, so unlike the fixed view types of the other beans
     * here it can be changed by assignment or by setItemViewType.
     */
    public int itemViewType=264;

    public SpaceBean(int height) {
        this.height = height;
    }

    public SpaceBean() {
    }

    public int getBgColorId() {
        return bgColorId;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
