package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * The title row of a project library detail (DetailTitleHolder in DetailAdapter, type 352).
 */
public class DetailTitleBean extends BaseBean implements ClickableBean {
    private final String title;

    public DetailTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemViewType() {
        return 352;
    }
}
