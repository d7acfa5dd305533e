/*
 * On a tap, records a service-click event labelled with the trademark text, then starts the
 * service progress home screen with a fixed channel string and this entry's app code. Repeated
 * fast taps are dropped first.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 描述：商标应用实体类（商标服务清单跳转）
 */
public class TrademarkAppBean extends BaseAppBean {
    TrademarkAppBean(AppInfo bean, int index) {
        super(bean, index);
    }

    @Override
    public void onBeanClick(Activity mActivity) {
        // The fast-click check comes before the report, so a double tap is neither counted twice
        // nor opens two screens.
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        AnalyticsTracker.reportServiceClick(mActivity, "商标");
        ServiceProgressHomeActivity.Companion.start(mActivity, "QZD-TRADEMARK-CHANNEL", bean.getAppCode());
    }
}
