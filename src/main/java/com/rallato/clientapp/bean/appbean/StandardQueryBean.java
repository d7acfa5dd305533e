/*
 * Handles a tap on this app entry by opening the common search screen with a route built from the
 * fixed first argument 22. Taps that ClickUtils reports as too fast are dropped before anything
 * else runs.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 描述：标准查询跳转
 */
public class StandardQueryBean extends BaseAppBean {
    StandardQueryBean(AppInfo bean, int index) {
        super(bean, index);
    }

    @Override
    public void onBeanClick(Activity mActivity) {
        // Returns early when ClickUtils reports a fast click for the 300 window, so a double tap
        // does not open the search screen twice.
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        //跳转到标准查询
        String route = QzdRouterHelper.Companion.buildSearchRouteSimple(22, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(mActivity, route, null, false, true);
    }
}
