/*
 * Opens the common search screen on a fixed public-library route with resultStyle=5, instead of a
 * route built by buildSearchRouteSimple.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 公示库
 */
public class PublicLibBean extends BaseAppBean implements ClickableBean {

    PublicLibBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // The route is a literal path that carries its own query string; the remaining
        // openCommonSearch arguments match those of the other search beans.
        String url = "/rallato/PublicLibSearchFragment?resultStyle=5";
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
