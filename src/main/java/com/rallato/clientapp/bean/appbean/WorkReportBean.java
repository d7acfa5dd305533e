/*
 * Routes a tap on this entry by login state. A user who is not logged in goes through
 * ClientUtils.openPage with this bean and the value 1, while a logged-in user is sent to the home
 * URL from the API service provider.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.container.api.IApiServiceBaseProvider;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

/**
 * 描述：工作汇报
 */
public class WorkReportBean extends BaseAppBean {
    WorkReportBean(AppInfo bean, int index) {
        super(bean, index);
    }

    @Override
    public void onBeanClick(Activity mActivity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Login state is read at tap time rather than stored in the bean, so the branch always
        // follows the current session.
        if (!IBaseHelperProvide.Companion.getInstance().isLoggedIn()) {
            ClientUtils.openPage(mActivity, this, 1);
        } else {
            IApiServiceBaseProvider.Companion.getProvider().homeUrl(mActivity, null, null);
        }
    }
}
