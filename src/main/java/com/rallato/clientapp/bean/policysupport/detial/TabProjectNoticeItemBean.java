/*
 * Defines one tab of the project detail screen, titled from the detail_tab_notice_str resource,
 * with click type 3.
 */
package com.rallato.clientapp.bean.policysupport.detial;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class TabProjectNoticeItemBean extends BaseTabBean {

    public TabProjectNoticeItemBean() {
        // Needs LibraryApplication.app to be non-null, or construction throws.
        tabTitle = LibraryApplication.app.getResources().getString(R.string.detail_tab_notice_str);
    }

    @Override
    public int getClickType() {
        return 3;
    }
}
