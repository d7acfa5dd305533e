/*
 * Tile that sends a throttled tap to an adviser page or to a company search. A counselor card is
 * looked up under key "1". If one exists, the adviser page opens with its consultant id and
 * professional module as strings and an empty third argument. With no card, company search starts
 * with type 23 and the search config's second value.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.rallato.bean.CounselorCard;
import com.rallato.clientapp.rallato.serverapply.ServerApplySkipUtil;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class DeclarationProjectBean extends BaseAppBean {
    DeclarationProjectBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);

    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // A null card is the only case that takes the company-search branch below.
        CounselorCard card = RallatoRouterProvide.Companion.findCounselorCard("1");
        if (card != null) {
            IApiServiceProvider.Companion.getProvider().skipAdviserInfo(activity,
                    String.valueOf(card.getConsultantId()),
                    String.valueOf(card.getProfessionalModule()), "");
        } else {
            // The cast throws ClassCastException if the config's second value is not a String.
            ServerApplySkipUtil.Companion.startCompanySearch(activity, 23, (String) RallatoRouterProvide.Companion.getSearchConfig().getSecond());
        }
    }
}
