/*
 * Tile whose tap, once past the click throttle, starts AppManageActivity from the given activity
 * with no extras.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.qzd.appeditor.AppManageActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;

/**
 * 全部应用
 */

public class AllAppBean extends BaseAppBean {
    AllAppBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);
    }

    @Override
    public void onBeanClick(Activity activity) {
        // A tap the throttle reports as too fast is ignored and starts nothing.
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        Intent appManageIntent=new Intent(activity, AppManageActivity.class);
        activity.startActivity(appManageIntent);
    }
}
