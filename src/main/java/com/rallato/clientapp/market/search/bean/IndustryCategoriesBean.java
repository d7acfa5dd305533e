/*
 * Filter tab for industry categories. The constructor reads its title from the app's string
 * resources, so LibraryApplication.app must be set before any instance is made, and getClickType
 * returns a fixed 20.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.clientapp.market.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 服务市场商品搜索 行业类别
 *
 */
public class IndustryCategoriesBean extends BaseTabBean {

    public IndustryCategoriesBean() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.condition_industry_categories);
    }

    @Override
    public int getClickType() {
        return 20;
    }
}
