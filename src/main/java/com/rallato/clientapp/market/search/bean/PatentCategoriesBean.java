/*
 * Filter tab for patent categories. The constructor reads its title from the app's string
 * resources, so LibraryApplication.app must be set before any instance is made, and getClickType
 * returns a fixed 21.
 */
package com.rallato.clientapp.market.search.bean;

import com.rallato.clientapp.market.R;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseTabBean;

/**
 * 服务市场商品搜索 专利类别
 *
 */
public class PatentCategoriesBean extends BaseTabBean {

    public PatentCategoriesBean() {
        tabTitle = LibraryApplication.app.getResources().getString(R.string.condition_patent_category);
    }

    @Override
    public int getClickType() {
        return 21;
    }
}
