/*
 * Base for selectable tab items keyed by a type string with an optional title; unlike the other
 * beans here it does not extend BaseBean.
 */
package com.rallato.clientapp.bean.rallato;

import com.rallato.library.entity.ClickableBean;

public class SenceBasebean implements ClickableBean {
    protected String type;
    protected String tabTitle;
    protected boolean isSelected;

    /**
     * Leaves tabTitle null until setTabTitle is called; type has no setter.
     */
    public SenceBasebean(String type) {
        this.type = type;
    }

    public SenceBasebean(String type, String tabTitle) {
        this.type = type;
        this.tabTitle = tabTitle;
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getClickType() {
        return 0;
    }

    @Override
    public int getItemViewType() {
        return 308;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
