/*
 * Row model holding one title string for a search list, null until setSearTitle is called, with a
 * constant view type.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class SearchTitleBean extends BaseBean implements ClickableBean {

    private String searTitle;


    public String getSearTitle() {
        return searTitle;
    }

    public void setSearTitle(String searTitle) {
        this.searTitle = searTitle;
    }

    @Override
    public int getItemViewType() {
        return 296;
    }
}
