/*
 * Tile that chooses between two search entry points for a throttled tap. When getHasMid() is true,
 * the business inquiry home opens. Otherwise a simple search route for type 16 is built and opened
 * in the common search screen.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * 企业查询
 */

public class EnterpriseQueryBean extends BaseAppBean implements ClickableBean {
    EnterpriseQueryBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // Calls bean with no null check, so this tile needs a wrapped AppInfo.
        if (bean.getHasMid()) {
            QzdRouterHelper.Companion.openBusinessInquiryHome(activity);
        } else {
            String enterpriseQueryUrl = QzdRouterHelper.Companion.buildSearchRouteSimple(16, null, null, null, null);
            QzdRouterHelper.Companion.openCommonSearch(activity, enterpriseQueryUrl, null, false, true);
        }

    }
}
