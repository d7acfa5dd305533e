/*
 * Opens the common search screen for judicial documents, using a route built by
 * buildSearchRouteSimple from 18 and four nulls.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 裁判文书查询
 */
public class JudicialDocumentBean extends BaseAppBean implements ClickableBean {

    JudicialDocumentBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Among the search beans this is the only argument that changes: patent, review decision,
        // laws and journal pass 2, 17, 20 and 21 instead of 18.
        String url = QzdRouterHelper.Companion.buildSearchRouteSimple(18, null, null, null, null);
        QzdRouterHelper.Companion.openCommonSearch(activity, url, null, false, true);
    }

}
