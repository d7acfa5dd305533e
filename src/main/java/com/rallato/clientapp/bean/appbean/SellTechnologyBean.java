/*
 * Routes a "sell technology" tap by the tile's extMsg state through IApiServiceProvider. "0" to
 * "2" open the enterprise technology home, "3" calls skipPushlishbBuy, and other values show an
 * unknown-state toast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;

/**
 * @描述: 我要卖技术
 */
public class SellTechnologyBean extends BaseAppBean {
    SellTechnologyBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }

        // A null bean or a blank extMsg does nothing and shows no toast, unlike
        // LookingForTechnologyBean. No FindType check is made here, so the state comes only from
        // extMsg.
        if (bean != null && !StringUtils.isBlankOrNull(bean.getExtMsg())) {
            switch (bean.getExtMsg()) {
                case "0":
                case "1":
                case "2":
                    IApiServiceProvider.Companion.getProvider().skipEnterpriseTechHomeActivity(activity);
                    break;
                case "3":
                    IApiServiceProvider.Companion.getProvider().skipPushlishbBuy(activity);
                    break;
                default:
                    ToastUtils.showShortToastIfContextValid(activity, "卖技术--未知状态");
                    break;
            }
        }
    }
}
