/*
 * Tile that, on a throttled tap, reads the wrapped app's permission flag. When it equals 1, the
 * contract-approval web view opens for type 22. Any other value sends the user to the
 * no-permission page with the app's name and code.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.x5webview.ContractApproveWebViewActivity;
import com.rallato.library.entity.ClickableBean;

/**
 *合同审批
 */
public class ContractApprovalBean extends BaseAppBean implements ClickableBean {
    ContractApprovalBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);

    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // A null wrapped AppInfo makes the tap a no-op instead of a failure on the permission
        // read.
        if (bean == null) {
            return;
        }
        if (bean.getHasPermission() == 1) {
            ContractApproveWebViewActivity.launch(activity, null, 22);
        } else {
            QzdRouterHelper.Companion.openOaNoPermission(activity, bean.getAppName(), bean.getAppCode());
        }
    }
}
