/*
 * Describes a spacer row in the order tab list. It holds a height, a style resource id, a top
 * margin, a colour, horizontal and vertical padding, and an optional title to show inside the
 * blank area. All values are stored and returned unchanged, and the row reports one fixed item
 * view type.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 订单tab的space项
 */
public class SpaceItemBean extends BaseBean implements ClickableBean {
    /**
     * Starts at -3, while every other int field here starts at 0; getHeight returns -3 until
     * setHeight is called.
     */
    private int height = -3;
    /**
     * 高
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 样式资源
     */
    private int styleResId;
    public int getStyleResId() {
        return styleResId;
    }
    public void setStyleResId(int styleResId) {
        this.styleResId = styleResId;
    }

    /**
     * marginTop
     */
    private int marginTop;
    public int getMarginTop() {
        return marginTop;
    }
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * 颜色
     */
    private int color;
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }

    private int paddingHorizontal;
    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }
    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    private int paddingVertical;
    public int getPaddingVertical() {
        return paddingVertical;
    }
    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    /**
     * 空白框展示内容
     */
    private String spaceTitle;
    public String getSpaceTitle() {
        return spaceTitle;
    }
    public void setSpaceTitle(String spaceTitle) {
        this.spaceTitle = spaceTitle;
    }

    /**
     * Every spacer reports this constant, however its size or style fields are set.
     */
    @Override
    public int getItemViewType() {
        return 305;
    }

}
