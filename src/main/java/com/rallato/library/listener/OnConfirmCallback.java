/*
 * Receives a loaded list of BaseBean through onBeansLoaded.
 */
package com.rallato.library.listener;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface OnConfirmCallback {

    void onBeansLoaded(List<BaseBean> beanList);
}
