/*
 * Starts ServiceApplyActivity with no extras, ignoring taps that ClickUtils flags as too fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.serviceapply.ServiceApplyActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class ServiceApplyAppBean extends BaseAppBean {

    ServiceApplyAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // The wrapped AppInfo is not read, so every service-application tile opens the same
        // screen.
        activity.startActivity(new Intent(activity, ServiceApplyActivity.class));
    }
}
