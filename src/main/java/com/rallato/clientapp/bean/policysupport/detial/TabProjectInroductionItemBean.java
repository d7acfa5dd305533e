/*
 * Defines one tab of the project detail screen. Its title comes from a string resource, and
 * getClickType returns 1; the sibling tabs use 2, 3 and 4.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class TabProjectInroductionItemBean extends BaseTabBean {

    public TabProjectInroductionItemBean() {
        // Dereferences LibraryApplication.app, so that field must be set before any tab bean is
        // built.
        tabTitle = LibraryApplication.app.getResources().getString(R.string.detail_tab_inroduction_str);
    }

    @Override
    public int getClickType() {
        return 1;
    }
}
