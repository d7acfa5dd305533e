/*
 * Defines one tab of the project detail screen. Its title comes from the
 * detail_tab_interpretation_str resource, and getClickType returns 2.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class TabProjectInterpretationItemBean extends BaseTabBean {

    public TabProjectInterpretationItemBean() {
        // Reads LibraryApplication.app at construction, so the application must already be
        // initialised.
        tabTitle = LibraryApplication.app.getResources().getString(R.string.detail_tab_interpretation_str);
    }

    @Override
    public int getClickType() {
        return 2;
    }
}
