/*
 * Tab titled from string resources through LibraryApplication.app when it is constructed, so that
 * field must already be set; it reports click type 2, as PropertyApplyedTabItem does.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 项目库
 */
public class ProjectLibTabItem extends BaseTabBean {
    public ProjectLibTabItem() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.project_lib_type_str);
    }

    @Override
    public int getClickType() {
            return 2;
    }
}
