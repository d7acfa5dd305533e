/*
 * Receives a list of BaseBean after an update.
 */
package com.rallato.library.listener;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface OnBeansUpdatedListener {

    void onBeansUpdated(List<BaseBean> beans);
}
