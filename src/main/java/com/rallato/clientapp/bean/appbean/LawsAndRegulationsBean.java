/*
 * Opens the common search screen for laws and regulations, using a route built by
 * buildSearchRouteSimple from 20 and four nulls.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 法律法规
 */
public class LawsAndRegulationsBean extends BaseAppBean implements ClickableBean {

    LawsAndRegulationsBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Journal search passes 21 here and this class passes 20; the first argument is the only
        // value that varies among these search routes.
        String url = QzdRouterHelper.Companion.buildSearchRouteSimple(20, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
