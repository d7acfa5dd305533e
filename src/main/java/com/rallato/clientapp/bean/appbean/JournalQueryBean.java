/*
 * Opens the common search screen for journal queries. The route comes from buildSearchRouteSimple,
 * called with 21 and four nulls.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * @描述: 期刊查询
 */
public class JournalQueryBean extends BaseAppBean {

    JournalQueryBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        // Taps that isFastClick(300) flags as too fast return early, so one burst of taps opens
        // the search only once.
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        String url = QzdRouterHelper.Companion.buildSearchRouteSimple(21, null, null, null, null);
        // The trailing arguments (null, false, true) match those used by the other search beans,
        // so all of them open the search page the same way.
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
