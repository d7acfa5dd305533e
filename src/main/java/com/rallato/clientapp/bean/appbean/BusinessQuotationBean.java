/*
 * Tile that, after a throttled tap, opens the contract-approval web view for type 28 when the
 * wrapped app's permission flag equals 1. Otherwise it opens the no-permission page with the app's
 * name and code.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.x5webview.ContractApproveWebViewActivity;

/**
 * 商务报价
 */

public class BusinessQuotationBean extends BaseAppBean {

    BusinessQuotationBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // With no wrapped AppInfo there is no permission flag to read, so the tap is dropped.
        if (bean == null) {
            return;
        }
        // Only the exact value 1 grants access; 0 or any other value goes to the no-permission
        // page.
        if (bean.getHasPermission() == 1) {
            ContractApproveWebViewActivity.launch(activity, null, 28);
        } else {
            QzdRouterHelper.Companion.openOaNoPermission(activity, bean.getAppName(), bean.getAppCode());
        }
    }
}
