/*
 * Tab item for the full extended-contact list; its title is read from a string resource once, in
 * the constructor, so LibraryApplication.app must already be set.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 描述：拓展通讯录全部
 */
public class AllOutTabItem extends BaseTabBean {

    public AllOutTabItem() {
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.out_contact_tab_all);
    }


    @Override
    public int getClickType() {
        return 532;
    }

}
