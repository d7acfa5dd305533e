/*
 * Forwards enterprise searches to a MarketSearchPresenter and sends the results to a
 * RecommendView. The model is built with this presenter as its callback, so every result comes
 * back through onSuccess or onError with the caller's request code. Code 1 carries a ListBaseBean
 * and code 2 a plain List; any other code is ignored. Each search first stores its keyword. When a
 * returned list is empty, notifyEmpty passes that keyword to the hosting Context's showEmptyTip,
 * but only if that Context implements SearchDataCallback.
 */
package com.rallato.clientapp.market.search.presenter2;

import android.content.Context;

import com.rallato.clientapp.market.search.presenter.MarketSearchPresenter;
import com.rallato.clientapp.market.search.view.RecommendView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;
import com.rallato.library.callback.SearchDataCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 企业搜索
 */
@SuppressWarnings("unchecked")
public class SearchEnterprisePresenter extends WeakRefHolder implements ResultCallback {

    private MarketSearchPresenter model;
    private Context context;
    private BaseView view;
    private String keyword;

    public SearchEnterprisePresenter(Context context, RecommendView view, CompositeDisposable disposable) {
        setReference(view);
        this.context = context;
        // Passing this as the callback makes the model's responses arrive in onSuccess and onError
        // below.
        model = new MarketSearchPresenter(context, this);
        model.setDisposable(disposable);
        this.view = view;
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // With no view set, the result is dropped, so notifyEmpty is not reached either.
        if (this.view == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                ListBaseBean listBaseBean = (ListBaseBean) obj;
                ((RecommendView) this.view).showBaseList(listBaseBean);
                // The argument is negated. For example, when getRecords() is empty, isEmptyList is
                // true, the argument is false, and the empty tip shows for the stored keyword.
                notifyEmpty(!StringUtils.isEmptyList(listBaseBean.getRecords()));
                break;
            case 2:
                List beanList = (List) obj;
                ((RecommendView) this.view).showList(beanList);
                notifyEmpty(!StringUtils.isEmptyList(beanList));
                break;
        }
    }

    // the empty tip is shown only when the check result is false
    private void notifyEmpty(boolean skip) {
        // A true argument (the list is not empty) returns at once, so the tip only shows when the list
        // is empty.
        if (skip) {
            return;
        }
        // A Context that does not implement SearchDataCallback gets no empty tip.
        if (this.context instanceof SearchDataCallback) {
            ((SearchDataCallback) this.context).showEmptyTip(keyword);
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Code 103 goes to onLoginInvalid instead of showError.
        if (requestCode == 103) {
            this.view.onLoginInvalid();
        } else {
            if (this.view != null) {
                this.view.showError(requestCode, msg);
            }

        }
    }

    public void searchEnterprises(int requestCode, String keyword, int page, int pageSize) {
        // The keyword is saved before the request so that a later empty result shows the keyword
        // of the most recent search.
        this.keyword = keyword;
        model.searchIndex(requestCode, keyword, page, pageSize);
    }

    public void searchEnterprisesWithFilter(int requestCode, String keyword, String category, int page, int pageSize,
        boolean reset) {
        // The reset flag and the category are passed unchanged to searchProducts.
        this.keyword = keyword;
        model.searchProducts(requestCode, keyword, category, page, pageSize, reset);
    }
}
