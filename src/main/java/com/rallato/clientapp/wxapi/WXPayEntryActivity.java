/*
 * Receives WeChat pay results: on creation and on each new intent, the intent is passed to the
 * shared WxApiManager API with this activity as the event handler, which then calls onReq or
 * onResp. A successful pay response is announced by a local broadcast, and any pay response closes
 * the activity.
 */
package com.rallato.clientapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.pay.wechat.WxApiManager;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pay_result);
        // handleIntent parses the intent and calls back onReq or onResp on this activity.
        WxApiManager.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery instead of the launch intent.
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The toast joins the request's openId and transaction with "==".
        ToastUtils.showShortToastIfContextValid(this, "支付结果" + baseReq.openId + "==" + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 支付返回，ErrCode:0、-1、-2 分别表示成功、失败、取消
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = baseResp.errCode;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                // Only receivers registered with LocalBroadcastManager in this app hear the
                // we_chat_pay_success action; failure and cancel send nothing.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("we_chat_pay_success"));
            }
            // Runs for every pay response whatever its errCode, while responses of other types
            // leave the activity open.
            finish();
        }
    }
}
