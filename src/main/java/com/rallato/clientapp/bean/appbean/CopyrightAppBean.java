/*
 * Tile that, after a throttled tap, reports a service click with a fixed label. It then starts the
 * service progress home screen with a fixed channel string and the wrapped app's code.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * 版权服务
 */

public class CopyrightAppBean extends BaseAppBean implements ClickableBean {
    CopyrightAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        AnalyticsTracker.reportServiceClick(activity, "版权");
        // Reads bean without a null check, so this tile must wrap a non-null AppInfo.
        ServiceProgressHomeActivity.Companion.start(activity, "QZD-COPYRIGHT-CHANNEL", bean.getAppCode());
    }
}
