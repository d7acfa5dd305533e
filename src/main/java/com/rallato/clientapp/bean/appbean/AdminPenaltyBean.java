/*
 * Tile whose tap opens the common search screen. After the click throttle check, it builds a
 * simple search route for search type 19 with every other argument null and opens that route
 * through the router helper.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 行政处罚
 */

public class AdminPenaltyBean extends BaseAppBean {
    AdminPenaltyBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        // A tap the throttle reports as too fast returns here, before any route is built.
        if (ClickUtils.clickThrottle.isTooFast(300)) {
            return;
        }
        String adminPunishUrl = QzdRouterHelper.Companion.buildSearchRouteSimple(19, null, null,
                null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, adminPunishUrl, null, false,
                true);
    }
}
