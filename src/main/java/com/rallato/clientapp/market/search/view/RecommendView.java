/*
 * Receives list data from a presenter either as a plain BaseBean list or wrapped in a
 * ListBaseBean.
 */
package com.rallato.clientapp.market.search.view;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;

import java.util.List;

public interface RecommendView extends BaseView {
    void showList(List<BaseBean> list);
    void showBaseList(ListBaseBean<BaseBean> bean);
}
