/*
 * Opens BaseWebViewActivity for this tile with type extra 20 and the knowledge_production string
 * as the title, ignoring taps that ClickUtils flags as too fast.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;
import android.content.Intent;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.x5webview.BaseWebViewActivity;

/**
 * @描述: 知产合规竟争力
 */
public class KnowledageProductionAppBean extends BaseAppBean {

    KnowledageProductionAppBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // Same activity and extra keys as HighRecognitionAppBean; only the type value (20 here, 19
        // there) and the title differ.
        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                .putExtra("type", 20)
                .putExtra("title", activity.getResources().getString(R.string.knowledge_production))
        );
    }

}
