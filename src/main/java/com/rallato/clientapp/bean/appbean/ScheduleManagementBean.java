/*
 * Opens MoreScheduleActivity for logged-in users and hands logged-out users to
 * ClientUtils.openPage with this bean and 1, after ignoring taps that ClickUtils flags as too
 * fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.work.schedule.MoreScheduleActivity;

public class ScheduleManagementBean extends BaseAppBean {

    ScheduleManagementBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }

        // The login state is read from the IBaseHelperProvide singleton on each tap, so a login
        // finished elsewhere takes effect on the next tap.
        if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
            ClientUtils.openPage(activity, this, 1);
        } else {
            activity.startActivity(new Intent(activity, MoreScheduleActivity.class));
        }
    }
}
