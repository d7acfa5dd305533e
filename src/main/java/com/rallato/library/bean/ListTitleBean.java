package com.rallato.library.bean;

import com.rallato.library.entity.ClickableBean;

/**
 * A section title inside a list.
 */
public class ListTitleBean extends BaseBean implements ClickableBean {

    /**
     * View type of a section title.
     */
    public static final int ITEM_VIEW_TYPE = 4115;

    private String titleName;

    public ListTitleBean(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    @Override
    public int getItemViewType() {
        return ITEM_VIEW_TYPE;
    }
}
