/*
 * Opens the common search screen for review decisions, using a route built by
 * buildSearchRouteSimple from 17 and four nulls.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 评审决议
 */
public class ReviewDecisionBean extends BaseAppBean implements ClickableBean {

    ReviewDecisionBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Same call shape as the journal, patent, laws and judicial searches; only the first
        // argument, 17 here, differs.
        String url = QzdRouterHelper.Companion.buildSearchRouteSimple(17, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
