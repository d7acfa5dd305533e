/*
 * Holds one dialog menu entry with a title, an optional title id and a selection flag.
 * getItemViewType always returns 324, whatever data the entry holds.
 */
package com.rallato.clientapp.bean.dialog;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class DialogMenuBean extends BaseBean implements ClickableBean {

    private String title;

    private String titleId;

    public Boolean getSelected() {
        return isSelected;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * A boxed Boolean, so it stays null until setSelected runs and getSelected can return null;
     * unboxing that result without a check throws NullPointerException.
     */
    private Boolean isSelected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /**
     * clickType is inherited from BaseBean, since it is not declared here.
     */
    public DialogMenuBean(String title,int clickType) {
        this.title = title;
        this.clickType = clickType;
    }

    public DialogMenuBean(String title, String titleId) {
        this.title = title;
        this.titleId = titleId;
    }

    @Override
    public int getItemViewType() {
        return 324;
    }
}
