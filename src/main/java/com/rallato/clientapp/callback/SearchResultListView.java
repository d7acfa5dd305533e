/*
 * Extends the list contract with one callback taking a BaseBean result list.
 */
package com.rallato.clientapp.callback;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface SearchResultListView extends SearchListView {

    void showBeanList(List<BaseBean> beanList);
}
