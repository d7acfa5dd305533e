/*
 * Search tab for enterprise names; it reads its title at construction and reports 562 as its click
 * type, unlike the other search tabs.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.clientapp.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 描述：搜索企业名称
 */
public class SearchEnterpriseItem extends BaseTabBean {
    public SearchEnterpriseItem(){
        this.tabTitle = LibraryApplication.app.getResources().getString(R.string.search_enterprise);
    }

    @Override
    public int getClickType() {
        return 562;
    }
}
