/*
 * Search tab for all results; the title is fixed at construction from a string resource, so it
 * does not follow a later language change.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class SearchAllItem extends BaseTabBean {

    public SearchAllItem() {
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.search_tab_all);
    }

    @Override
    public int getClickType() {
        return 519;
    }


}
