/*
 * Handles the start and end events of a listener on behalf of an IpOverViewActivity. On start it
 * shows the activity's push-success toast. On end it builds a reminder message and hands it, as
 * JSON, to the activity's presenter.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import com.google.gson.Gson;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.message.MessageQZDBean;
import com.rallato.clientapp.listener.OnStartEndListener;

/**
 * 知识产权概览页的认证提醒回调
 */
class IpOverViewCertCallback implements OnStartEndListener {
    final IpOverViewActivity activity;

    IpOverViewCertCallback(IpOverViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showPushSuccess();
    }

    @Override
    public void onEnd() {
        // The format string gets the user name first and the company name second, so its
        // placeholders must follow that order.
        String previousMessage = String.format(activity.getResources().getString(R.string.remind_cert), activity.loginHelper.getUserName(), activity.loginHelper.getCompanyName());
        MessageQZDBean messageQZDBean = new MessageQZDBean(activity.loginHelper.getCompanyId(),
                previousMessage);
        Gson gson = new Gson();
        String keyParams = gson.toJson(messageQZDBean);
        // The message is serialised to JSON together with the company id, then passed with the
        // constant 1.
        activity.presenter.requestDetail(keyParams, 1);
    }
}
