/*
 * A list row holding the number of search results, set at construction and replaceable later,
 * shown with view type 4114.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * The total-count row above search results (SearchTotalHolder in DetailAdapter).
 */
public class SearchTotalBean extends BaseBean implements ClickableBean {
    private int searchCount;

    public SearchTotalBean(int searchCount) {
        this.searchCount = searchCount;
    }

    public int getSearchCount() {
        return searchCount;
    }

    /**
     * Changing the count does not refresh a row already on screen; the adapter has to rebind it.
     */
    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    @Override
    public int getItemViewType() {
        return 4114;
    }
}
