/*
 * Search tab for contacts, titled once from a string resource through the static
 * LibraryApplication.app and identified by click type 520.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class SearchContactItem extends BaseTabBean{
    public SearchContactItem() {
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.search_tab_contact);
    }

    @Override
    public int getClickType() {
        return 520;
    }

}
