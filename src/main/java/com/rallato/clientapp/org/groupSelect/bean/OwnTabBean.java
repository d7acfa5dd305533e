/*
 * Tab bean whose title comes from an app string resource and whose click type is 530.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.org.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

public class OwnTabBean extends BaseTabBean {
    /**
     * Needs LibraryApplication.app already set.
     */
    public OwnTabBean() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.out_contact_tab_own);
    }


    @Override
    public int getClickType() {
        return 530;
    }


}
