/*
 * Tab for passed items with results, titled from string resources through LibraryApplication.app
 * at construction, reporting click type 3.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 已通过(带结果)
 */
public class PropertyHaveResultTabItem extends BaseTabBean {
    public PropertyHaveResultTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.property_passed_str);
    }

    @Override
    public int getClickType() {
        return 3;
    }
}
