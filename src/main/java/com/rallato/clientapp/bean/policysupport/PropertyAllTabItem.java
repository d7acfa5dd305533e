/*
 * Tab for all items, titled from string resources through LibraryApplication.app at construction,
 * reporting click type 5.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class PropertyAllTabItem extends BaseTabBean {
    public PropertyAllTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.search_tab_all);
    }

    @Override
    public int getClickType() {
        return 5;
    }
}
