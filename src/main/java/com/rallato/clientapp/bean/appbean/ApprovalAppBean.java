/*
 * Approval tile that gates a tap on login and admin status. After the throttle, login is checked
 * through the login helper provider. A logged-in super admin gets OaApproveActivity, and any other
 * logged-in user gets the no-team dialog.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.work.approve.OaApproveActivity;

/**
 * 审批管理
 */

public class ApprovalAppBean extends BaseAppBean {

    ApprovalAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        IQzdLoginHelperProvider helperProvider = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        if (!helperProvider.isLoggedIn()) {
            // A logged-out user goes to openPage with this tile and the value 1. The return keeps
            // that user from falling through to the admin check below.
            ClientUtils.openPage(activity, this, 1);
            return;
        }
        // The super-admin check is the only gate for the approval screen; logged-in users without
        // that status never reach it.
        if (helperProvider.isSuperAdmin()) {
            Intent approvalIntent = new Intent(activity, OaApproveActivity.class);
            activity.startActivity(approvalIntent);
        } else {
            DialogUtils.showNoTeamDialog(activity);
        }
    }
}
