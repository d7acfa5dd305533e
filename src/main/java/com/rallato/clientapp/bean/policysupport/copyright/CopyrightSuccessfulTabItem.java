package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class CopyrightSuccessfulTabItem extends BaseTabBean{

    public CopyrightSuccessfulTabItem() {
        // Title is loaded from resources, so LibraryApplication.app must already exist.
        tabTitle = LibraryApplication.app.getResources().getString(
                R.string.copyright_tab_successful_str);
    }

    @Override
    public int getClickType() {
        return 2;
    }
}
