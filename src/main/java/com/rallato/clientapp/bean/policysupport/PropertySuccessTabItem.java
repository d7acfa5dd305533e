/*
 * Tab titled from string resources through LibraryApplication.app at construction; it reports
 * click type 4, which no other tab here uses.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class PropertySuccessTabItem extends BaseTabBean {

    public PropertySuccessTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.property_success_str);
    }

    @Override
    public int getClickType() {
        return 4;
    }
}
