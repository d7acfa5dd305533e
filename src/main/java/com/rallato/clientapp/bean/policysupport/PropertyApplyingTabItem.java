/*
 * Tab whose title comes from string resources through LibraryApplication.app at construction; it
 * reports click type 1, the lowest of these tab codes.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 代办
 */
public class PropertyApplyingTabItem extends BaseTabBean {
    public PropertyApplyingTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.property_applying_str);
    }

    @Override
    public int getClickType() {
        return 1;
    }
}
