/*
 * Opens BaseWebViewActivity for this tile. It passes type 19 and the localized high_recognition
 * string as the title, after dropping taps that ClickUtils reports as too fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;

public class HighRecognitionAppBean extends BaseAppBean {

    HighRecognitionAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // KnowledageProductionAppBean starts the same activity with the same extra keys; only the
        // type value (20 there) and the title differ.
        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                .putExtra("type", 19)
                .putExtra("title", activity.getResources().getString(R.string.high_recognition))
        );
    }

}
