/*
 * Title row that reuses BaseTitleBean's fields but reports view type 769 instead of 768.
 */
package com.rallato.clientapp.org.groupSelect.bean;

/**
 * 选人通用Title bean
 */

public class TitleItemBean extends BaseTitleBean {

    public TitleItemBean() {

    }

    public TitleItemBean(String title) {
        super(title);
    }


    @Override
    public int getItemViewType() {
        return 769;
    }
}
