/*
 * Routes a "find technology" tap first by the login helper's FindType, then by the tile's extMsg
 * state. NON_TYPE calls skipMeCollect; FIND_TECH picks a page from extMsg; any other type shows an
 * unknown-state toast. All navigation goes through IApiServiceProvider.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.FindType;

/**
 * @描述: 我要找技术
 */
public class LookingForTechnologyBean extends BaseAppBean {
    LookingForTechnologyBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }

        // getFindType is read once for each comparison, so it is called a second time when this
        // first check fails.
        if (IBaseHelperProvide.Companion.getInstance().getFindType() == FindType.NON_TYPE) {
            IApiServiceProvider.Companion.getProvider().skipMeCollect(activity);
        } else if (IBaseHelperProvide.Companion.getInstance().getFindType() == FindType.FIND_TECH) {
            // A null bean or a blank extMsg shows the same unknown-state toast as an unrecognized
            // state. The check also keeps a null extMsg from reaching the string switch, which
            // would throw NullPointerException.
            if (bean == null || StringUtils.isBlankOrNull(bean.getExtMsg())) {
                ToastUtils.showShortToastIfContextValid(activity, "找技术--未知状态");
                return;
            }
            switch (bean.getExtMsg()) {
                // States "0" to "2" share the technology home page. State "3" opens the adviser's
                // own info instead.
                case "0":
                case "1":
                case "2":
                    IApiServiceProvider.Companion.getProvider().skipEnterpriseTechHomeActivity(activity);
                    break;
                case "3":
                    IApiServiceProvider.Companion.getProvider().skipAdviserSelfInfo(activity);
                    break;
                // Any extMsg other than "0" to "3" ends here, for example "4".
                default:
                    ToastUtils.showShortToastIfContextValid(activity, "找技术--未知状态");
                    break;
            }
        } else {
            // Reached for any FindType other than NON_TYPE and FIND_TECH.
            ToastUtils.showShortToastIfContextValid(activity, "找技术--未知状态");
        }

    }
}
