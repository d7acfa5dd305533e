/*
 * Tile whose tap, once past the click throttle, starts OrderVisitActivity from the given activity
 * with no extras.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.market.order.OrderVisitActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 预约
 */

public class AppointentmentAppBean extends BaseAppBean {

    AppointentmentAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        // A tap the throttle reports as too fast returns before any Intent is built.
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        Intent scheduleIntent = new Intent(activity, OrderVisitActivity.class);
        activity.startActivity(scheduleIntent);
    }

}
