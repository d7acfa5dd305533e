/*
 * Drives the detail page: each load method calls DetailRequester with a fixed request type, and
 * the results return here through ResultCallback. onSuccess casts the stored view to TrademarkView
 * or ResultView according to the request type, so the view passed in must implement the interface
 * for every type it loads. Errors go through dispatchError, which treats code 103 as an invalid
 * login.
 */
package com.rallato.clientapp.market.detail.presenter;

import android.content.Context;

import com.rallato.clientapp.market.detail.bean.TrademarkClassyBean;
import com.rallato.clientapp.market.detail.view.ResultView;
import com.rallato.clientapp.market.detail.view.TrademarkView;
import com.rallato.clientapp.market.detail.model.DetailRequester;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 详情页的 presenter，请求类型：1 产品详情，2 商标分类，3 商标详情，4 专利详情
 */

public class DetailPresenter extends WeakRefHolder implements ResultCallback {
    private DetailRequester requester;
    /**
     * Kept as a direct field alongside the weak reference, and used for every callback here.
     */
    private BaseView view;

    public DetailPresenter(Context context, BaseView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        requester = new DetailRequester(context, this);
        requester.setDisposable(compositeDisposable);
        this.view = view;
    }

    /**
     * 产品详情
     *
     * @param patentId  产品id
     * @param from      非空时作为 preview 参数传递
     * @param isConsult 是否询符型商品
     */
    public void loadProductDetail(String patentId, String from, boolean isConsult) {
        requester.requestProductDetail(1, patentId, from, isConsult);
    }

    /**
     * 商标详情
     *
     * @param trademarkId  商标id
     * @param from         非空时按预览请求
     */
    public void loadTrademarkDetail(String trademarkId, String from) {
        requester.requestTrademarkDetail(3, trademarkId, from);
    }

    /**
     * 商标分类
     */
    public void loadTrademarkClasses() {
        requester.requestTrademarkClasses(2);
    }

    /**
     * Code 103 triggers onLoginInvalid; any other code is shown through showError.
     */
    private void dispatchError(int code, String errorMessage) {
        if (code == 103) {
            view.onLoginInvalid();
        } else {
            view.showError(code, errorMessage);
        }
    }

    /**
     * 专利详情
     *
     * @param patentId  专利id
     * @param from      非空时按预览请求
     */
    public void loadPatentDetail(String patentId, String from) {
        requester.requestPatentDetail(4, patentId, from);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        switch (requestType) {
            case 2:
                ((TrademarkView) view).showTrademarkClasses((List<TrademarkClassyBean>) result);
                break;
            case 4:
                ((ResultView) view).showResult((BaseBean) result);
                break;
            case 3:
                ((ResultView) view).showResult((BaseBean) result);
                break;
            // Product details (type 1) are delivered to TrademarkView.showTrademarkResult, while
            // trademark and patent details go to ResultView.showResult.
            case 1:
                ((TrademarkView) view).showTrademarkResult((BaseBean) result);
                break;
        }
    }

    @Override
    public void onError(int requestType, String errorMessage) {
        // The first argument arrives from DetailRequester as the server code or -1, so it is the
        // value dispatchError compares against 103.
        dispatchError(requestType, errorMessage);
    }

}
