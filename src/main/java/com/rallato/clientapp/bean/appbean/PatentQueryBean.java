/*
 * Opens the common search screen for patent queries, using a route built by buildSearchRouteSimple
 * from 2 and four nulls.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 专利查询
 */
public class PatentQueryBean extends BaseAppBean implements ClickableBean {

    PatentQueryBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Same call shape as the other search beans; only the first argument, 2 here, differs.
        String url = QzdRouterHelper.Companion.buildSearchRouteSimple(2, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
