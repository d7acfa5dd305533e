/*
 * Tile whose throttled tap opens the contract-approval web view for type 23 when the wrapped app's
 * permission flag is 1. For any other value it opens the no-permission page with the app's name
 * and code.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.x5webview.ContractApproveWebViewActivity;

/**
 * CRM系统 客户管理
 **/
public class CRMAppBean extends BaseAppBean {
    CRMAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // Returns quietly when no AppInfo was wrapped, since the permission flag, name and code
        // below all come from it.
        if (bean == null) {
            return;
        }
        if (bean.getHasPermission() == 1) {
            ContractApproveWebViewActivity.launch(activity, null, 23);
        } else {
            QzdRouterHelper.Companion.openOaNoPermission(activity, bean.getAppName(), bean.getAppCode());
        }
    }
}
