/*
 * Loads the shop home page data and the banner adverts through ShopHttpManager and pushes each to
 * IShopHomeView by request code. It implements ResultCallback, whose onError carries no request
 * code. Because of that, a failure of either load is handled the same way by handleError.
 */
package com.rallato.clientapp.market.presenter;

import android.content.Context;

import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.market.iview.IShopHomeView;
import com.rallato.clientapp.market.request.ShopHttpManager;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertDTO;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.http.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ShopHomePresenter extends WeakRefHolder implements ResultCallback {

    private ShopHttpManager model;
    private SearchBaseView mView;

    public ShopHomePresenter(Context mContext, SearchBaseView view, CompositeDisposable mDisposable) {
        setReference(view);
        model = new ShopHttpManager(mContext, this);
        model.setDisposable(mDisposable);
        mView = view;
    }

    /**
     * Error 103 shows the empty state; any other code goes to loadPage with its message.
     */
    private void handleError(int errorCode, String errorMsg) {
        if (errorCode == 103) {
            mView.showEmpty();
        } else {
            mView.loadPage(errorCode, errorMsg);
        }
    }

    public void getShopHome() {
        // Code 2 matches case 2; this presenter is passed as the callback for this call as well as
        // at construction.
        model.loadShopHome(2, null, this);
    }

    public void getBannerList() {
        // Code 1 yields the List of AdvertDTO that case 1 hands to updateBannerUi.
        model.loadAdverts(1, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 1:
                // banner
                ((IShopHomeView) mView).updateBannerUi((List<AdvertDTO>) object);
                break;
            case 2:
                // 首页
                ((IShopHomeView) mView).updateShopHomeUi((BaseBean) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        handleError(errorCode, errorMsg);
    }
}
