/*
 * Reports the tap to analytics with the localized patent label, then opens the service progress
 * home screen for a fixed patent channel. The class also supplies a list item view type taken from
 * the wrapped AppInfo.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.analytics.AnalyticsTracker;
import com.rallato.clientapp.rallato.serviceprogress.home.service.ServiceProgressHomeActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class PatentAppBean extends BaseAppBean {

    PatentAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    /**
     * Returns the wrapped bean's own view type only when it is a CompanyApplicationBean. Any other
     * AppInfo, or null (instanceof is false for null), gives 0.
     */
    @Override
    public int getItemViewType() {
        if (bean instanceof CompanyApplicationBean) {
            return ((CompanyApplicationBean) bean).getItemViewType();
        }
        return 0;
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        AnalyticsTracker.reportServiceClick(activity, activity.getResources().getString(R.string.patent_str));
        // The channel string is fixed. The app code comes from the AppInfo, which is "patent" when
        // the bean was built by FactoryAppBean.
        ServiceProgressHomeActivity.Companion.start(activity, "QZD-PATENT-CHANNEL", bean.getAppCode());
    }

}
