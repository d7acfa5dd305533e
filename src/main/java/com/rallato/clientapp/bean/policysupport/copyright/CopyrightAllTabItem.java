package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class CopyrightAllTabItem extends BaseTabBean {
    public CopyrightAllTabItem() {
        // The tab title comes from the application's string resources, so LibraryApplication.app
        // must be set before this tab is built.
        tabTitle = LibraryApplication.app.getResources().getString(
                R.string.search_tab_all);
    }

    @Override
    public int getClickType() {
        // Click type 1 marks the all tab.
        return 1;
    }
}
