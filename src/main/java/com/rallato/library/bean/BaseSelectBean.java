package com.rallato.library.bean;

/**
 * A bean that a list can select.
 */
public class BaseSelectBean extends BaseBean {

    protected boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The text a selection list shows for this bean. */
    public String getShowViewName() {
        return "";
    }
}
