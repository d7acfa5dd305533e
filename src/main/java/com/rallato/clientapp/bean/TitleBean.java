/*
 * A section title row whose title and show-top-space flag are fixed by the only constructor, since
 * neither field has a setter; every instance reports the same fixed item view type.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class TitleBean extends BaseBean implements ClickableBean {
    private String title;
    /**
     * 是否显示topView
     */
    private boolean isShowTopSpace;

    @Override
    public int getItemViewType() {
        return 272;
    }

    public TitleBean(String title, boolean isShowTopSpace) {
        this.title = title;
        this.isShowTopSpace = isShowTopSpace;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTopSpace() {
        return isShowTopSpace;
    }
}
