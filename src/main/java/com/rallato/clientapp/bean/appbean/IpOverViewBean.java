/*
 * Opens the IP overview screen for logged-in users and sends logged-out users to
 * ClientUtils.openPage. The screen receives a flag that is true when the user has app permission
 * for at least one entry of CategoryTypes.TYPES.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.common.common.category.CategoryTypes;
import com.rallato.clientapp.intellectuaproperty.ipoverview.IpOverViewActivity;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

public class IpOverViewBean extends BaseAppBean {

    IpOverViewBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // 只要其中任意一个有权限就认为有权限
        boolean hasPermission = false;
        // Stops at the first type that has permission. An empty TYPES array leaves hasPermission
        // false. The loop runs before the login check, so it also runs for logged-out users, whose
        // result is then not used.
        for (String s : CategoryTypes.TYPES) {
            hasPermission = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().hasAppPermission(s);
            if (hasPermission) {
                break;
            }
        }
        // Logged-out users are handed to ClientUtils.openPage with this bean and 1 instead of the
        // overview screen.
        if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
            ClientUtils.openPage(activity, this, 1);
        } else {
            activity.startActivity(new Intent(activity, IpOverViewActivity.class).putExtra("hasPermission", hasPermission));
        }
    }

}
