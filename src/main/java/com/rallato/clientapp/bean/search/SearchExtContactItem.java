/*
 * Search tab for extended contacts; the title comes from a string resource when constructed, and
 * getClickType always returns 547.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class SearchExtContactItem extends BaseTabBean {
    public SearchExtContactItem() {
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.search_tab_ext_contact);
    }


    @Override
    public int getClickType() {
        return 547;
    }
}
