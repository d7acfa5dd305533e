/*
 * Tile that routes a tap either to an adviser page or to a company search. It looks up the
 * counselor card stored under key "3". When a card exists, the adviser page opens with the card's
 * consultant id and professional module turned into strings. With no card, company search starts
 * with type 25 and the second value of the search config.
 */
package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.rallato.bean.CounselorCard;
import com.rallato.clientapp.rallato.serverapply.ServerApplySkipUtil;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class ApplicationForTrademarkBean extends BaseAppBean {
    ApplicationForTrademarkBean(AppInfo baseBean, int spanSize) {
        super(baseBean, spanSize);

    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.clickThrottle.isTooFast(300)) return;
        // A null result here is the only path into the company-search fallback.
        CounselorCard card = RallatoRouterProvide.Companion.findCounselorCard("3");
        if (card != null) {
            IApiServiceProvider.Companion.getProvider().skipAdviserInfo(activity,
                    String.valueOf(card.getConsultantId()),
                    String.valueOf(card.getProfessionalModule()), "");
        } else {
            // The cast throws ClassCastException if the config's second value is not a String.
            ServerApplySkipUtil.Companion.startCompanySearch(activity, 25, (String) RallatoRouterProvide.Companion.getSearchConfig().getSecond());
        }
    }
}
