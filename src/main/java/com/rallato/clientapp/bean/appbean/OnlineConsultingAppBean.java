/*
 * Calls openService on the QiyuKFProviderService singleton with the activity and null, ignoring
 * taps that ClickUtils flags as too fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.qiyukf.QiyuKFProviderService;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

public class OnlineConsultingAppBean extends BaseAppBean implements ClickableBean {

    OnlineConsultingAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // No login or permission check comes first, unlike the schedule and IP overview tiles.
        QiyuKFProviderService.Companion.getInstance().openService(activity, null);
    }

}
