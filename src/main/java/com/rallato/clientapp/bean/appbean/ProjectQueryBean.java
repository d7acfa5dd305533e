/*
 * Opens the project library with arguments 2 and 2. If extMsg is set, it first stores a channel id
 * parsed from it in the shared CurrentIdHolder.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.entity.ClickableBean;

/**
 * @描述: 项目
 */
public class ProjectQueryBean extends BaseAppBean implements ClickableBean {

    ProjectQueryBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }
        // A null or blank extMsg skips the store, leaving whatever CurrentIdHolder already held.
        // Otherwise extMsg must be a decimal integer: "12" stores 12, while "abc" makes parseInt
        // throw NumberFormatException before the library opens.
        if (!StringUtils.isBlankOrNull(bean.getExtMsg())) {
            int channelId = Integer.parseInt(bean.getExtMsg());
            CurrentIdHolder.getInstance().setValue(channelId);
        }
        ProjectLibActivity.Companion.start(activity, 2, 2);
    }

}
