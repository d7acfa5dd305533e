/*
 * Row model carrying a search type, a resource id and a message string; both ints read 0 and the
 * message null until their setters run.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class SearchMoreItem extends BaseBean implements ClickableBean {
    private int searchType;
    private int resId;
    private String showMessage;

    public int getResId() {
        return resId;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public int getItemViewType() {
        // Constant for every instance, so all such rows share one view type.
        return 304;
    }
}
