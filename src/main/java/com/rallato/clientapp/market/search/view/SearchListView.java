/*
 * Receives two BaseBean lists from a presenter: one for search history and one for popular
 * searches.
 */
package com.rallato.clientapp.market.search.view;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.view.BaseView;

import java.util.List;

public interface SearchListView extends BaseView {
    void showSearchHistory(List<BaseBean> list);
    void showPopularList(List<BaseBean> list);
}
