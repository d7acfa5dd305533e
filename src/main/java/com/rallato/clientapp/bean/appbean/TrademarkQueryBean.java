/*
 * Opens the common search screen on tap, with a route built from the fixed first argument 3. It
 * follows the same steps as StandardQueryBean and differs only in that value and in the final
 * flag, which is false here.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 描述：商标查询跳转
 */
public class TrademarkQueryBean extends BaseAppBean {
    TrademarkQueryBean(AppInfo bean, int index) {
        super(bean, index);
    }

    @Override
    public void onBeanClick(Activity mActivity) {
        // Drops taps that fall inside ClickUtils' 300 window, so one gesture opens one search
        // screen.
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        //跳转到商标查询
        String route = QzdRouterHelper.Companion.buildSearchRouteSimple(3, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(mActivity, route, null, false, false);
    }
}
