/*
 * Lets a presenter hand a BaseView four kinds of data: a list of industries, a list of industry
 * categories, and first-level and second-level list beans.
 */
package com.rallato.clientapp.market.search.view;

import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoryBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;

import java.util.List;

public interface IndustryView extends BaseView {
    void showIndustries(List<FbIndustryBean> industries);

    void showCategories(List<IndustryCategoryBean> categories);

    void showFirstList(ListBaseBean<BaseBean> bean);

    void showSecondList(ListBaseBean<BaseBean> bean);
}
