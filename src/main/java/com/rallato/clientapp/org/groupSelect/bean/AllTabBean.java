package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.org.R;
import com.rallato.library.AppContextHolder;
import com.rallato.library.bean.BaseTabBean;

/**
 * Tab for all external contacts; the click type 532 tells it apart from the own (530) and shared
 * (531) tabs.
 */
public class AllTabBean extends BaseTabBean {
    /**
     * Reads the title through the application context, so AppContextHolder.context must be set
     * before this tab is built.
     */
    public AllTabBean() {
        tabTitle = AppContextHolder.context.getResources().getString(R.string.out_contact_tab_all);
    }


    @Override
    public int getClickType() {
        return 532;
    }


}
