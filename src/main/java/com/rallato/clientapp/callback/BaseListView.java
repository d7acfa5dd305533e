/*
 * Callback contract for a view that receives a list of BaseBean items, on top of the inherited
 * empty and error callbacks.
 */
package com.rallato.clientapp.callback;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface BaseListView extends SearchBaseView {

    void showBaseBeans(List<BaseBean> beanList);
}
