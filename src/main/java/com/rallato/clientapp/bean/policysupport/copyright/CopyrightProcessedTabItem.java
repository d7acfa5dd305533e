package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class CopyrightProcessedTabItem extends BaseTabBean {
    public CopyrightProcessedTabItem() {
        // Title is loaded from resources, so LibraryApplication.app must already exist.
        tabTitle = LibraryApplication.app.getResources().getString(
                R.string.copyright_tab_processed_str);
    }

    @Override
    public int getClickType() {
        return 4;
    }
}
