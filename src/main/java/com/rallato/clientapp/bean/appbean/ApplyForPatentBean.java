/*
 * Tile that sends a throttled tap to an adviser page or to a company search. A counselor card is
 * looked up under key "2". If one is found, its consultant id and professional module are passed
 * as strings with an empty third argument. Otherwise company search starts with type 24 and the
 * search config's second value.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.rallato.bean.CounselorCard;
import com.rallato.clientapp.rallato.serverapply.ServerApplySkipUtil;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class ApplyForPatentBean extends BaseAppBean {
    ApplyForPatentBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);

    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // A null card is the only case that falls back to company search below.
        CounselorCard card = RallatoRouterProvide.Companion.findCounselorCard("2");
        if (card != null) {
            IApiServiceProvider.Companion.getProvider().skipAdviserInfo(activity,
                    String.valueOf(card.getConsultantId()),
                    String.valueOf(card.getProfessionalModule()), "");
        } else {
            // The search config's second value is cast to String, so any other type throws
            // ClassCastException here.
            ServerApplySkipUtil.Companion.startCompanySearch(activity, 24, (String) RallatoRouterProvide.Companion.getSearchConfig().getSecond());
        }
    }
}
