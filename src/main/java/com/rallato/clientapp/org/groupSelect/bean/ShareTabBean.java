/*
 * Tab bean whose title comes from an app string resource and whose click type is 531.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.org.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class ShareTabBean extends BaseTabBean {
    /**
     * Needs LibraryApplication.app already set.
     */
    public ShareTabBean() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.out_contact_tab_share);
    }


    @Override
    public int getClickType() {
        return 531;
    }


}
