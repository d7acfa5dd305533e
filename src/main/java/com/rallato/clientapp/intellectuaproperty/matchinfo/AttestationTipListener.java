/*
 * Passes start and end callbacks on to the tip activity it holds. It reads that activity's
 * loginHelper, resources and presenter2 only when a callback fires, not when it is built.
 */
package com.rallato.clientapp.intellectuaproperty.matchinfo;

import com.google.gson.Gson;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.message.MessageQZDBean;
import com.rallato.clientapp.listener.OnStartEndListener;

/**
 * Starting shows the tip screen's push-success toast; finishing sends a remind message for the
 * current company.
 */
class AttestationTipListener implements OnStartEndListener {
    final AttestationTipActivity activity;
    AttestationTipListener(AttestationTipActivity activity){
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.showPushSuccess();
    }

    @Override
    public void onEnd() {
        // The remind_assess string is a format template filled with the user name and then the
        // company name. The message is addressed by company id, serialized to JSON and sent
        // through presenter2 with request type 2.
        MessageQZDBean  messageQZDBean = new MessageQZDBean(activity.loginHelper.getCompanyId(), String.format(activity.getResources().getString(R.string.remind_assess), activity.loginHelper.getUserName(), activity.loginHelper.getCompanyName()));
        activity.presenter2.requestDetail(new Gson().toJson(messageQZDBean), 2);
    }
}
