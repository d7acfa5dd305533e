/*
 * Tab for applied items, titled from string resources through LibraryApplication.app at
 * construction; it reports click type 2, as ProjectLibTabItem does.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 已申请
 */
public class PropertyApplyedTabItem extends BaseTabBean {
    public PropertyApplyedTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.property_already_apply_str);
    }

    @Override
    public int getClickType() {
        return 2;
    }
}
