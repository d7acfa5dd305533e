/*
 * Reports the tap to analytics, then chooses one of two screens from the AppInfo's permission
 * flag: the policy support progress home, given the app id and code, or the project library.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.ProgressPolicySupportHomeActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class PolicySupportAppBean extends BaseAppBean {

    PolicySupportAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        AnalyticsTracker.reportServiceClick(activity, activity.getResources().getString(R.string.policy_support));
        // Only the exact value 1 counts as permitted. Any other value opens ProjectLibActivity
        // with 1 and 1. The analytics report is sent before this branch, so it happens in both
        // cases.
        if (bean.getHasPermission() == 1) {
            ProgressPolicySupportHomeActivity.Companion.start(activity, bean.getAppId(), bean.getAppCode());
        } else {
            ProjectLibActivity.Companion.start(activity, 1, 1);
        }
    }

}
