package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class CopyrightArtWorksTabItem extends BaseTabBean {
    public CopyrightArtWorksTabItem() {
        // Title is loaded from resources, so LibraryApplication.app must already exist.
        tabTitle = LibraryApplication.app.getResources().getString(
                R.string.copyright_tab_art_works_str);
    }

    @Override
    public int getClickType() {
        return 7;
    }
}
