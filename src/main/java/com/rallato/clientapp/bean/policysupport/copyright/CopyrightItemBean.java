package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CopyrightItemBean extends BaseBean implements ClickableBean {

    @Override
    public int getItemViewType() {
        // View type the adapter uses to choose this item's layout.
        return 373;
    }
}
