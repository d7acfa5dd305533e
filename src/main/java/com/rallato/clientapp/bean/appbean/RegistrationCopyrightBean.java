package com.rallato.clientapp.bean.appbean;

import android.app.Activity;

import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.rallato.bean.CounselorCard;
import com.rallato.clientapp.rallato.serverapply.ServerApplySkipUtil;
import com.rallato.clientapp.service.api.IApiServiceProvider;
import com.rallato.clientapp.vendor.utils.ClickUtils;

public class RegistrationCopyrightBean extends BaseAppBean {

    RegistrationCopyrightBean(AppInfo bean, int icon) {
        super(bean, icon);
    }

    @Override
    public void onBeanClick(Activity activity) {
        if (ClickUtils.Companion.isFastClick(300)) {
            return;
        }

        // The card's consultant id and professional module are turned into strings with
        // String.valueOf and passed along with an empty string as the last argument.
        CounselorCard counselorCard = RallatoRouterProvide.Companion.findCounselorCard("4");
        if (counselorCard != null) {
            IApiServiceProvider.Companion.getProvider().skipAdviserInfo(activity, String.valueOf(counselorCard.getConsultantId()), String.valueOf(counselorCard.getProfessionalModule()), "");
        } else {
            // The cast requires getSearchConfig().getSecond() to hold a String; any other non-null
            // value makes it throw ClassCastException.
            ServerApplySkipUtil.Companion.startCompanySearch(activity, 26, (String) RallatoRouterProvide.Companion.getSearchConfig().getSecond());
        }
    }
}
