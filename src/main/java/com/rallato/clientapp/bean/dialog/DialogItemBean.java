/*
 * Holds one row of a dialog list: a display title, an optional title id and a view type that
 * starts at 400. getItemViewType returns whatever view type is stored, and setItemViewType can
 * change it while the bean is being built.
 */
package com.rallato.clientapp.bean.dialog;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class DialogItemBean extends BaseBean implements ClickableBean {

    private String title;

    //样式id
    private int itemViewType = 400;

    //id
    private String titleId;

    public DialogItemBean(String title) {
        this.title = title;
    }

    @Override
    public int getItemViewType() {
        return itemViewType;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    /**
     * Returns this, so a caller can construct the bean and set its view type in a single
     * expression.
     */
    public DialogItemBean setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /**
     * clickType is not declared in this class and ClickableBean is an interface, so the field
     * being written here comes from BaseBean.
     */
    public DialogItemBean(String title, int clickType) {
        this.title = title;
        this.clickType = clickType;
    }

    public DialogItemBean(String title, String titleId) {
        this.title = title;
        this.titleId = titleId;
    }
}
