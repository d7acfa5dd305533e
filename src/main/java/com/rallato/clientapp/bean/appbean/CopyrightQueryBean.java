/*
 * Tile whose throttled tap builds a simple search route for type 15, with the other four arguments
 * null. It opens that route in the common search screen with false and true as the trailing flags,
 * as the other search tiles do.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * 版权查询
 */
public class CopyrightQueryBean extends BaseAppBean implements ClickableBean {

    CopyrightQueryBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        String copyrightQueryWebUrl = QzdRouterHelper.Companion.buildSearchRouteSimple(15, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, copyrightQueryWebUrl, null, false, true);
    }
}
