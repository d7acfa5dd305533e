/*
 * Attendance tile that picks one of four outcomes for a tap that passes the throttle. Login is
 * checked through IBaseHelperProvide, while admin status and app permission come from
 * IQzdLoginHelperProvider. A logged-out user is sent to openPage, and a non-admin sees the no-team
 * dialog. A super admin with a blank ext message gets AttendanceCardTipActivity, and one with a
 * non-blank ext message gets the attendance card route.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.work.attendance.AttendanceCardTipActivity;

/**
 * 考勤
 */

public class AttendanceAppBean extends BaseAppBean {
    AttendanceAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
            ClientUtils.openPage(activity, this, 1);
        } else {
            IQzdLoginHelperProvider helperProvider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
            if (helperProvider.isSuperAdmin()) {
                // Reads bean with no null check, so this branch needs a tile built with a non-null
                // AppInfo. Blank covers both null and empty ext messages.
                if (StringUtils.isBlankOrNull(bean.getExtMsg())) {
                    Intent attendanceCardTipIntent = new Intent(activity, AttendanceCardTipActivity.class);
                    // The hasPermission extra is the helper's answer for this tile's app code,
                    // read at tap time rather than stored on the tile.
                    attendanceCardTipIntent.putExtra("hasPermission", helperProvider.hasAppPermission(bean.getAppCode()));
                    activity.startActivity(attendanceCardTipIntent);
                } else {
                    // A non-blank ext message opens the attendance card page instead.
                    QzdRouterHelper.Companion.openAttendanceCard(activity, "", 0, -1);
                }
            } else {
                DialogUtils.showNoTeamDialog(activity);
            }
        }
    }
}
