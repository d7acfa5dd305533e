package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * The title row of a copyright detail (TitleHolder in DetailAdapter, type 374).
 */
public class CopyrightDetailTitleBean extends BaseBean implements ClickableBean {
    private final String title;

    public CopyrightDetailTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemViewType() {
        return 374;
    }
}
