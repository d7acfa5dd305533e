package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.org.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * Tab for all external contacts; the click type 532 tells it apart from the own (530) and shared
 * (531) tabs.
 */
public class AllTabBean extends BaseTabBean {
    /**
     * Reads the title through the application context, so LibraryApplication.app must be set
     * before this tab is built.
     */
    public AllTabBean() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.out_contact_tab_all);
    }


    @Override
    public int getClickType() {
        return 532;
    }


}
