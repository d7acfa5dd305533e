/*
 * Fetches recommended products over HTTP and forwards each response to one ResultCallback. Both
 * loaders build a ProgressObserver from this object and the caller's request code, so replies come
 * back through onResult or onRequestError. Those turn them into onSuccess with the request code
 * and the unwrapped data, or into onError with a code and a message. loadMultipleHot fetches
 * grouped lists and flattens them into one product list on an io thread, then delivers it on the
 * main thread.
 */
package com.rallato.clientapp.market.search.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.konwtrade.bean.RecommendProductBean;
import com.rallato.clientapp.market.konwtrade.bean.SortDetailBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.library.callback.BaseHttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索首页/分类  数据接口类
 */
public class RecommendModel extends BaseHttpCallback implements RecommendApi {
    /**
     * Used only to build each ProgressObserver.
     */
    private Context context;
    private ResultCallback callback;

    public RecommendModel(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null result maps to error code -1, and a failed result passes on the server's code and
     * message. In neither error case does the callback receive the request code.
     */
    @Override
    public void onResult(Object data, int requestCode) {
        super.onResult(data, requestCode);
        HttpResult result = (HttpResult) data;
        if (result == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (result.getSuccess()) {
            callback.onSuccess(requestCode, result.getData());
        } else {
            callback.onError(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onRequestError(String msg, int requestCode) {
        super.onRequestError(msg, requestCode);
        // Transport failures use the same code -1 as a null result.
        callback.onError(-1, msg);
    }

    /**
     * 根据推荐分类获取数据
     */
    public void loadRecommendProducts(int requestCode, String recommendCatalogCode) {
        ProgressObserver observer = new ProgressObserver(context, this, false, requestCode);
        Map<String, String> map = new HashMap<>();
        map.put("recommendCode", recommendCatalogCode);
        map.put("limitNum", "3");//限制个数为3
        // The reply is parsed as an HttpResult wrapping a list of MarketProductBean, which
        // onResult passes on as the success data.
        HttpRequester.getInstance().getAsync("/qzd-bff-app/gms/home/recommend/product", map, new TypeToken<HttpResult<List<MarketProductBean>>>() {
        }.getType(), observer);
    }

    /**
     * 多个热门推荐Code接口
     */
    public void loadMultipleHot(int requestCode) {
        ProgressObserver observer = new ProgressObserver(context, this, false, requestCode);
        // The form body is empty. The transformer parses the reply as SortDetailBean groups, and
        // the map below swaps that list for a flat MarketProductBean list before the observer sees
        // it. Network work and conversion run on an io thread, and delivery happens on the main
        // thread.
        HttpClientManager.getInstance().getHttpService()
                .postForm("/qzd-bff-app/gms/home/recommend/multipleHot", new HashMap<>())
                .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<List<SortDetailBean>>>() {
                }.getType()))
                .map(new Function<Object, HttpResult<List<MarketProductBean>>>() {
                    @Override
                    public HttpResult<List<MarketProductBean>> apply(Object o) throws Exception {
                        if (o == null) {
                            return null;
                        }
                        HttpResult result = (HttpResult) o;
                        List<SortDetailBean> dtoList = (List<SortDetailBean>) result.getData();
                        List<MarketProductBean> recommendProductBeanList = new ArrayList<>();
                        //如果数据为空，则不在解析数据
                        if (StringUtils.isEmptyList(dtoList)) {
                            // With no groups, the result is rebuilt from the original without
                            // setting converted data.
                            return new HttpResult<>(result);
                        }
                        // Flattens every group's products into one list in their original order. A
                        // group whose product list is null is skipped.
                        for (SortDetailBean recommendClassificationDto : dtoList) {
                            // For example, groups holding 2, null and 3 products give a list of 5,
                            // kept in group order.
                            List<RecommendProductBean> productDtoList = recommendClassificationDto.getRecommendProductDtoList();
                            if (productDtoList == null) {
                                continue;
                            }
                            for (RecommendProductBean bean : productDtoList) {
                                MarketProductBean productBean = new MarketProductBean();
                                // Each flattened product is tagged with view type 4199 and has its
                                // fields copied one by one. A field added to RecommendProductBean
                                // needs a matching line here to reach the list.
                                productBean.setItemViewType(4199);
                                productBean.setCategory(bean.getCategory());
                                productBean.setProductId(bean.getProductId());
                                productBean.setPriceType(bean.getPriceType());
                                productBean.setBeginPrice(bean.getBeginPrice());
                                productBean.setEndPrice(bean.getEndPrice());
                                productBean.setProductViewName(bean.getProductViewName());
                                productBean.setRecommendId(bean.getRecommendId());
                                productBean.setRecommendLabel(bean.getRecommendLabel());
                                productBean.setRecommendPic(bean.getRecommendPic());
                                productBean.setSortNum(bean.getSortNum());
                                recommendProductBeanList.add(productBean);
                            }
                        }
                        // Built from the original result, then given the flattened list as its
                        // data.
                        HttpResult<List<MarketProductBean>> resultNew = new HttpResult(result);
                        resultNew.setData(recommendProductBeanList);
                        return resultNew;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
