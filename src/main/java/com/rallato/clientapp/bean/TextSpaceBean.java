/*
 * Describes a spacer row that carries a title, along with its color, a style resource id, height,
 * top margin and horizontal and vertical padding, all set after construction through setters.
 * Every instance reports the same fixed item view type.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class TextSpaceBean extends BaseBean implements ClickableBean {
    /**
     * 标题
     */
    private String spaceTitle;
    private int color;
    /**
     * 样式id
     */
    private int styleResId;
    /**
     * Starts at -3 rather than 0 when never set, while color, styleResId, marginTop and both
     * paddings start at 0; a height of 0 can therefore only come from setHeight.
     */
    private int height = -3;
    private int marginTop;
    private int paddingHorizontal;
    private int paddingVertical;

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public int getPaddingVertical() {
        return paddingVertical;
    }

    public String getSpaceTitle() {
        return spaceTitle;
    }

    public int getStyleResId() {
        return styleResId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public void setPaddingVertical(int paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public void setSpaceTitle(String spaceTitle) {
        this.spaceTitle = spaceTitle;
    }

    public void setStyleResId(int styleResId) {
        this.styleResId = styleResId;
    }

    @Override
    public int getItemViewType() {
        return 305;
    }
}
