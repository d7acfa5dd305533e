/*
 * Drives a TrademarkPatentSearchPresenter for filter data and for trademark and patent searches,
 * and shows every result on an IndustryView. Each public method fixes its own request code:
 * loadCategories uses 1, searchByFilter 3, searchByFilterExtended 4 and loadRegions 5. onSuccess
 * uses that code to choose both the cast and the view method. Codes 1 and 5 return a List, and
 * codes 3 and 4 return a ListBaseBean. Any other code is ignored.
 */
package com.rallato.clientapp.market.search.presenter2;

import android.content.Context;

import com.rallato.clientapp.market.search.presenter.TrademarkPatentSearchPresenter;
import com.rallato.clientapp.market.search.view.IndustryView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 搜索过滤
 */
@SuppressWarnings("unchecked")
public class SearchFilterPresenter extends WeakRefHolder implements ResultCallback {

    private TrademarkPatentSearchPresenter model;
    private BaseView view;

    public SearchFilterPresenter(Context context, IndustryView view, CompositeDisposable disposable) {
        setReference(view);
        model = new TrademarkPatentSearchPresenter(context, this);
        model.setDisposable(disposable);
        this.view = view;
    }

    public void loadCategories() {
        // The code 1 result is cast to List and handed to showCategories.
        model.loadPatentTypes(1);
    }

    public void loadRegions() {
        // The code 5 result is cast to List and handed to showIndustries.
        model.loadTrademarkIndustries(5);
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        // A null view discards the result before any cast is made.
        if (this.view == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                ((IndustryView) this.view).showCategories((List) obj);
                break;
            case 3:
                ((IndustryView) this.view).showFirstList((ListBaseBean) obj);
                break;
            case 4:
                ((IndustryView) this.view).showSecondList((ListBaseBean) obj);
                break;
            case 5:
                ((IndustryView) this.view).showIndustries((List) obj);
                break;
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Code 103 is routed to onLoginInvalid, and every other code goes to showError.
        if (requestCode == 103) {
            this.view.onLoginInvalid();
        } else {
            if (this.view != null) {
                this.view.showError(requestCode, msg);
            }
        }
    }

    /**
     * 搜索商标
     */
    public void searchByFilter(String keyword, String category, int page, int pageSize, String scope, boolean reset) {
        // Code 3 must match the onSuccess case that casts to ListBaseBean and calls showFirstList.
        model.searchTrademarks(3, keyword, category, page, pageSize,
                scope, reset);
    }

    /**
     * 搜索专利
     */
    public void searchByFilterExtended(String keyword, String category, int page, int pageSize, String country,
        String type, boolean reset) {
        // Code 4 must match the onSuccess case that casts to ListBaseBean and calls
        // showSecondList.
        model.searchPatents(4, keyword, category, page, pageSize, country,
                type, reset);
    }

}
