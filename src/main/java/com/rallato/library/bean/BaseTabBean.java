/*
 * Base for tab items that holds an id, a title, a subtitle and the has-data and selected flags,
 * reports a fixed view type, and leaves the click type to each subclass.
 */
package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

/**
 * It implements ClickableBean directly rather than extending BaseBean, so it has no clickType
 * field of its own.
 */
public abstract class BaseTabBean implements ClickableBean {

    protected int id;
    protected String tabTitle;
    protected String subTitle;

    protected boolean isHaveData;
    protected boolean isSelected;

    /**
     * Every tab subclass shares view type 293 unless it overrides this method.
     */
    @Override
    public int getItemViewType() {
        return 293;
    }

    public int getId() {
        return id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setHaveData(boolean haveData) {
        isHaveData = haveData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public abstract int getClickType();
}
