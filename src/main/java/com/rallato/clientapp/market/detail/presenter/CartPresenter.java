/*
 * Connects a view to CartRequester for adding goods to the cart. The view is held through
 * WeakRefHolder, and getReference() is checked before each view call. addToCart sends request type
 * 1; ApiCallback results come back here and are dispatched by request type to CartAddView or
 * GoodsDetailView methods. Failures with code 103 go to the view's login-invalid handler
 * regardless of request type.
 */
package com.rallato.clientapp.market.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.detail.view.CartAddView;
import com.rallato.clientapp.market.detail.view.GoodsDetailView;
import com.rallato.clientapp.market.detail.model.CartRequester;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 购物车
 */

public class CartPresenter extends WeakRefHolder implements ApiCallback {
    private Context context;
    private CartRequester cartRequester;

    public CartPresenter(Context context, BaseView baseView, CompositeDisposable compositeDisposable) {
        setReference(baseView);
        this.context = context;
        cartRequester = new CartRequester(context, this);
        // The requester receives the caller's CompositeDisposable before any request is made.
        cartRequester.setDisposable(compositeDisposable);
    }

    /**
     * 加入购物车
     *
     * @param goodsList     商品列表
     */
    public void addToCart(List<NewGoodsDetailBean> goodsList) {
        // 请求类型 1：加入购物车
        cartRequester.insertCart(1, goodsList);
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        // The request type chooses both the view interface to cast to and the result type, so the
        // held view must implement the interface for its case or the cast throws
        // ClassCastException.
        switch (requestType) {
            case 1:
                if (getReference() != null) {
                    // On a successful insert, a local broadcast with action shop_cart_goods_change
                    // is sent before the view is updated.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("shop_cart_goods_change"));
                    ((CartAddView) getReference()).showCartResult((CartInsertResult) result);
                }
                break;
            case 2:
                if (getReference() != null) {
                    ((GoodsDetailView) getReference()).showGoodsList((List) result);
                }
                break;
            case 3:
                if (getReference() != null) {
                    ((GoodsDetailView) getReference()).showGoodsDetail((NewGoodsDetailBean) result);
                }
                break;
            case 4:
                if (getReference() != null) {
                    ((GoodsDetailView) getReference()).showDetailObject(result);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestType, int code, String errorMessage) {
        // Code 103 takes priority over the request type.
        if (code == 103) {
            if (getReference() != null) {
                ((BaseView) getReference()).onLoginInvalid();
            }
        } else {
            switch (requestType) {
                case 1:
                    // Insert failures are shown as a short toast rather than through the view, so
                    // they appear even when the view reference is gone.
                    ToastUtils.showShortToast(context, errorMessage);
                    break;
                case 3:
                    if (getReference() != null) {
                        ((GoodsDetailView) getReference()).showErrorMessage(errorMessage);
                    }
                    break;
                // Other request types fall back to the generic showError of BaseView.
                default:
                    if (getReference() != null) {
                        ((BaseView) getReference()).showError(code, errorMessage);
                    }
                    break;
            }
        }
    }


}
