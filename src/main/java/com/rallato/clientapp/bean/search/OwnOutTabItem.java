/*
 * Tab item for the own part of the extended contacts; the constructor looks up its title through
 * LibraryApplication.app, so that must be set first.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 描述：拓展通讯录的我的导航
 */
public class OwnOutTabItem extends BaseTabBean{


    public OwnOutTabItem(){
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.out_contact_tab_own);
    }

    @Override
    public int getClickType() {
        return 530;
    }
}
