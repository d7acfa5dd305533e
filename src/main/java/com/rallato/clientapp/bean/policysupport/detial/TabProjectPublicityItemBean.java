/*
 * Defines one tab of the project detail screen, titled from the detail_tab_publicity_str resource,
 * with click type 4.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class TabProjectPublicityItemBean extends BaseTabBean {

    public TabProjectPublicityItemBean() {
        // Needs LibraryApplication.app to be non-null when the bean is created.
        tabTitle = LibraryApplication.app.getResources().getString(R.string.detail_tab_publicity_str);
    }

    @Override
    public int getClickType() {
        return 4;
    }
}
