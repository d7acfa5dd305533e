/*
 * Loads shop home data. loadAdverts issues a GET with its own listener and reports to the callback
 * passed into it. loadShopHome zips a GET for recommendation sections with a POST for policy
 * projects and copies up to three projects into the first government-support section. It then
 * folds the international patent and trademark sections into one MarketInternationalBean and
 * delivers a ShowShopHomeBean through this object's onResult. onResult and onRequestError report
 * errors to the constructor's callback without any request code.
 */
package com.rallato.clientapp.market.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.clientapp.bean.policysupport.PolicySearchParam;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.common.ApiPaths;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertDTO;
import com.rallato.clientapp.market.views.viewholder.home.bean.MarketInternationalBean;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShopRecommendDTO;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShowShopHomeBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.RequestListener;
import com.rallato.library.http.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopHttpManager extends BaseHttpCallback {
    private ResultCallback callback;
    private Context context;


    public ShopHttpManager(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }


    @Override
    public void onResult(Object data, int pageIndex) {
        super.onResult(data, pageIndex);
        HttpResult result = (HttpResult) data;
        if (result == null) {
            // Unlike onSuccess, onError receives no request code, so concurrent requests cannot be
            // told apart on failure.
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (result.getCode() != 0) {
            callback.onError(result.getCode(), result.getMsg());
        } else {
            callback.onSuccess(pageIndex, result.getData());
        }
    }

    @Override
    public void onRequestError(String msg, int pageIndex) {
        super.onRequestError(msg, pageIndex);
        callback.onError(-1, msg);
    }


    /**
     * 加载广告
     */
    public void loadAdverts(final int requestCode, final ResultCallback resultCallback) {
        // Success and network errors both go to the resultCallback passed in.
        ProgressObserver progressObserver = new ProgressObserver(context, new RequestListener() {
            @Override
            public void onNext(Object data) {
                // Mirrors onResult but reports to the resultCallback argument, tagging success
                // with requestCode.
                HttpResult result = (HttpResult) data;
                if (result == null) {
                    resultCallback.onError(-1, "返回错误数据");
                    return;
                }
                if (result.getCode() != 0) {
                    resultCallback.onError(result.getCode(), result.getMsg());
                } else {
                    resultCallback.onSuccess(requestCode, result.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Network errors are reported with code -1.
                resultCallback.onError(-1, errorMsg);
            }
        }, false, getCompositeDisposable());
        // A GET with no query parameters, parsed as a list of AdvertDTO.
        HttpRequester.getInstance().getAsync(ApiPaths.firstAdvertPath, new HashMap<String, String>(), new TypeToken<HttpResult<List<AdvertDTO>>>() {
        }.getType(), progressObserver);

    }


    /**
     * 初始话数据
     */
    public void loadShopHome(final int requestCode, PolicySearchParam param, final ResultCallback resultCallback) {
        // Results of the combined request pass through this class's onResult with
        // requestCode.
        ProgressObserver progressObserver = new ProgressObserver(context, this, false, requestCode);
        //不传参
        Map<String, String> parmas = new HashMap<>();
        //首页推荐
        Observable<HttpResult<List<ShopRecommendDTO>>> shopObserver = HttpClientManager.getInstance().getHttpService().getQuery(ApiPaths.shopPath, parmas)
                .compose(HttpRequester.getInstance().<HttpResult<List<ShopRecommendDTO>>>createTransformer(new TypeToken<HttpResult<List<ShopRecommendDTO>>>() {
                }.getType()));
            //政策对接
        String paramsObj = param == null ? "{}" : new Gson().toJson(param);

        // The body is the serialized search parameter, or an empty JSON object when param is null.
        RequestBody bodyString = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsObj);
        final Observable<HttpResult<List<ProjectLibItemBean>>> mPublicyObserver = HttpClientManager.getInstance().getHttpService().postJson("/qzd-bff-app/search/index/project", bodyString)
                .compose(HttpRequester.getInstance().<HttpResult<List<ProjectLibItemBean>>>createTransformer(new com.google.gson.reflect.TypeToken<HttpResult<List<ProjectLibItemBean>>>() {
                }.getType()));

        // zip emits once, after both requests have each produced their single result. With
        // delayError true, an error from either source is held until both finish and then reaches
        // progressObserver instead of a combined result.
        Observable<Object> combinObservable = Observable.zip(shopObserver, mPublicyObserver, new BiFunction<HttpResult<List<ShopRecommendDTO>>, HttpResult<List<ProjectLibItemBean>>, HttpResult<?>>() {
            //合并两个数据源
            @Override
            public HttpResult<?> apply(HttpResult<List<ShopRecommendDTO>> shopRecommendDTO, HttpResult<List<ProjectLibItemBean>> listHttpResult) throws Exception {
                // If either result or the recommendation data is null, the recommendation result
                // passes through unchanged and the policy projects are dropped.
                if (shopRecommendDTO != null && listHttpResult != null && shopRecommendDTO.getData() != null) {
                    List<ProjectLibItemBean> projectBeans = listHttpResult.getData();
                    if (projectBeans != null && !projectBeans.isEmpty()) {
                        //与首页推荐信息合并，只填入第一个政策扶持区
                        for (ShopRecommendDTO recommendDTO : shopRecommendDTO.getData()) {
                            // Matching ignores case, and the break means only the first matching
                            // section receives projects.
                            if ("SHOP-HOME-GOVERNMENT-SUPPORT-AREA".equalsIgnoreCase(recommendDTO.getRecommendCode())) {
                                // Caps the list at three. For example, 5 projects give the first 3
                                // (a subList view over the same list), while 2 projects are used
                                // as they are.
                                if (projectBeans.size() > 3) {
                                    recommendDTO.setPublicySupportList(projectBeans.subList(0, 3));
                                } else {
                                    recommendDTO.setPublicySupportList(projectBeans);
                                }
                                break;
                            }
                        }
                    }
                }
                // Returns the recommendation result with its sections changed in place. The
                // project result's code and message are not carried forward.
                return shopRecommendDTO;
            }
        }, true);
        // The chain runs its requests and mapping on the io scheduler and delivers to
        // progressObserver on the main thread. That observer calls onResult with requestCode,
        // which hands the result to the constructor's callback.
        combinObservable
                .map(new Function<Object, HttpResult<ShowShopHomeBean>>() {
                    @Override
                    public HttpResult<ShowShopHomeBean> apply(Object result) throws Exception {
                        if (result == null) return null;

                        HttpResult httpResult = (HttpResult) result;
                        List<BaseBean> rsultList = new ArrayList<>();
                        List<ShopRecommendDTO> dtos = (List<ShopRecommendDTO>) httpResult.getData();
                        if (dtos == null) {
                            // Null section data becomes an empty ShowShopHomeBean, keeping the
                            // original result's code and message.
                            httpResult.setData(new ShowShopHomeBean());
                            return httpResult;
                        }
                        MarketInternationalBean internationalBean = null;
                        // Records where the first international section sat before any removal.
                        // Example: [A, PATENT, B, TRADEMARK, C] gives index 1. After both are
                        // removed the list is [A, B, C], and inserting at 1 yields [A,
                        // international, B, C]. Sections before the first match are never removed,
                        // so the index is always within range when inserting.
                        int index = -1;
                        if (dtos != null) {
                            if (dtos != null) {
                                // Created whenever the data is non-null, but only added to the
                                // list if at least one international section was found.
                                internationalBean = new MarketInternationalBean();
                                Iterator<ShopRecommendDTO> iterator = dtos.iterator();
                                while (iterator.hasNext()) {
                                    ShopRecommendDTO dto = iterator.next();
                                    String code = dto.getRecommendCode();
                                    if ("SHOP-HOME-INTERNATIONAL-PATENT-AREA".equalsIgnoreCase(code)) {
                                        if (index == -1) {
                                            index = dtos.indexOf(dto);
                                        }
                                        // Each match overwrites the sort number, so the last one
                                        // wins. For example, patent 5 then trademark 8 gives 8.
                                        internationalBean.setSortNum(dto.getSortNum());
                                        internationalBean.setPatentInternational(dto);
                                        // Removing through the iterator keeps the loop valid,
                                        // whereas dtos.remove here would make the next iterator
                                        // call throw ConcurrentModificationException.
                                        iterator.remove();
                                    } else if ("SHOP-HOME-INTERNATIONAL-TRADEMARK-AREA".equalsIgnoreCase(code)) {
                                        if (index == -1) {
                                            index = dtos.indexOf(dto);
                                        }
                                        internationalBean.setSortNum(dto.getSortNum());
                                        internationalBean.setTradeMarkInternational(dto);
                                        iterator.remove();
                                    }
                                }
                            }
                            // Adds all sections except the international ones, in their original
                            // order.
                            rsultList.addAll(dtos);
                        }
                        if (internationalBean != null && index != -1) {
                            rsultList.add(index, internationalBean);
                        }
                        ShowShopHomeBean shopHomeBean = new ShowShopHomeBean();
                        shopHomeBean.setGoodsRecommends(rsultList);
                        // A new HttpResult is built from the original, and its data is then
                        // replaced with the assembled home bean.
                        HttpResult<ShowShopHomeBean> tHttpResult = new HttpResult<>(httpResult);
                        tHttpResult.setData(shopHomeBean);
                        return tHttpResult;
                    }
                })
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressObserver);
    }

}
