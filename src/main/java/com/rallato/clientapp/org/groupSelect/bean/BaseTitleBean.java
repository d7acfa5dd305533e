/*
 * Title row bean that holds a title text and an optional extra object of any type, and reports
 * view type 768, which TitleItemBean overrides.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

/**
 * 选人通用Title bean
 * 需要在使用处Holder区分item
 */

public class BaseTitleBean extends BaseBean implements ClickableBean {

    public BaseTitleBean() {

    }

    public BaseTitleBean(String title) {
        this.title = title;
    }

    /**
     * Also stores the click type through the inherited setter; the one-argument form leaves it
     * untouched.
     */
    public BaseTitleBean(String title, Integer clickType) {
        this.title = title;
        super.setClickType(clickType);
    }

    @Override
    public int getItemViewType() {
        return 768;
    }

    private String title;

    private Object extra;

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
