/*
 * Drives payment for one or more order numbers through PayHttpManager. It fetches Alipay or WeChat
 * Pay data, then checks the payment result the client reports, with each request tagged by its own
 * code. onSuccess routes results by that code to IPayHomeView, so the view passed in must
 * implement that interface. Failures are not split by request: error 103 shows the empty state and
 * any other error goes to loadPage.
 */
package com.rallato.clientapp.market.presenter;

import android.content.Context;

import com.rallato.clientapp.bean.market.AliPayResultBean;
import com.rallato.clientapp.bean.market.WeChatPayResultBean;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.market.iview.IPayHomeView;
import com.rallato.clientapp.market.request.PayHttpManager;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class PayHomePresenter extends WeakRefHolder implements ApiCallback {

    private PayHttpManager model;
    private SearchBaseView mView;

    public PayHomePresenter(Context mContext, SearchBaseView view, CompositeDisposable mDisposable) {
        setReference(view);
        model = new PayHttpManager(mContext, this);
        model.setDisposable(mDisposable);
        mView = view;
    }

    /**
     * 获取支付宝信息
     */
    public void getAliPay(List<String> orderNumbers) {
        // Code 1; case 1 casts the result to AliPayResultBean before handing it to the view.
        model.queryAliPay(1, orderNumbers);
    }

    /**
     * 获取微信支付信息
     */
    public void getWeChatPay(List<String> orderNumbers) {
        // Code 2; case 2 casts the result to WeChatPayResultBean.
        model.queryWeChatPay(2, orderNumbers);
    }

    /**
     * 查询订单支付信息
     */
    public void checkPay(List<String> orderNumbers) {
        model.checkPayOrders(3, orderNumbers);
    }

    /**
     * 支付宝支付结果校验
     */
    public void validAliPay(List<String> orderNumbers, String resultStr) {
        // The Alipay result string is forwarded with the order numbers; case 4 passes the raw
        // result object to validAliPaySuccess.
        model.confirmPayment(4, orderNumbers, resultStr);
    }

    /**
     * 微信支付结果校验
     */
    public void validWeChatPay(List<String> orderNumbers, String orderstr) {
        // Code 5 checks the WeChat Pay outcome; case 5 hands the raw object to
        // validWeChatPaySuccess.
        model.queryPayStatus(5, orderNumbers, orderstr);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 1:
                // 获取支付宝信息
                ((IPayHomeView) mView).getAliPaySuccess((AliPayResultBean) object);
                break;
            case 2:
                // 获取微信支付信息
                ((IPayHomeView) mView).getWeChatPaySuccess((WeChatPayResultBean) object);
                break;
            case 4:
                // 支付宝支付结果校验
                ((IPayHomeView) mView).validAliPaySuccess(object);
                break;
            case 5:
                // 微信支付结果校验
                ((IPayHomeView) mView).validWeChatPaySuccess(object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String errorMsg) {
        // Every request shares this path: error 103 on the Alipay request (code 1), for example,
        // shows the empty state rather than an error page.
        if (errorCode == 103) {
            mView.showEmpty();
        } else {
            mView.loadPage(errorCode, errorMsg);
        }
    }
}
