/*
 * Tab entry whose title is read from string resources when it is constructed, and which reports
 * click type 1.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 类描述：适配器类型
 */
public class AdapterTabItem extends BaseTabBean {

    /**
     * Needs LibraryApplication.app to be initialised before any instance is created. The title is
     * resolved only once, so a later locale change does not update it.
     */
    public AdapterTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.adapter_type_str);
    }
    @Override
    public int getClickType() {
        return 1;
    }
}
