/*
 * Links a screen to ProduceRequest. loadData asks for request type 1, and a success for that type
 * is cast to RecommendBean and shown through TradeKnowledgeView. On failure, code 103 goes to
 * onLoginInvalid, and every other code, including -1 from ProduceRequest, goes to showError.
 */
package com.rallato.clientapp.market.konwtrade.presenter;

import android.content.Context;

import com.rallato.clientapp.market.detail.view.TradeKnowledgeView;
import com.rallato.clientapp.market.konwtrade.api.ProduceRequest;
import com.rallato.clientapp.market.konwtrade.bean.RecommendBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

public class TradePresenter extends WeakRefHolder implements ApiCallback {
    private BaseView view;
    private ProduceRequest request;

    public TradePresenter(Context context, BaseView view, CompositeDisposable compositeDisposable) {
        setReference(view);
        this.request = new ProduceRequest(context, this);
        this.request.setDisposable(compositeDisposable);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestType, Object object) {
        switch (requestType) {
            case 1:
                ((TradeKnowledgeView) view).showTradeKnowledge((RecommendBean) object);
                break;
        }
    }

    public void loadData() {
        request.requestProduce(1);
    }

    @Override
    public void onFailure(int requestType, int code, String error) {
        switch (code) {
            case 103:
                view.onLoginInvalid();
                break;
            default:
                view.showError(code, error);
        }
    }

}
