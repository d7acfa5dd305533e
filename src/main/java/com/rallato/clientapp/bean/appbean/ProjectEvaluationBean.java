/*
 * Hands the tap to ClientUtils.openGovernmentSupport after dropping taps that ClickUtils flags as
 * too fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 项目评估
 */
public class ProjectEvaluationBean extends BaseAppBean implements ClickableBean {

    ProjectEvaluationBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Nothing from the wrapped AppInfo is passed on, so every project-evaluation tile opens
        // the same destination.
        ClientUtils.openGovernmentSupport(activity);
    }
}
