/*
 * Sends market search requests and hands the results to a ResultCallback. Each request builds a
 * JSON body from paging and keyword parameters and attaches a ProgressObserver that routes the
 * reply back to this object. onResult then splits it into onSuccess or onError under the caller's
 * request id. The combined index search also reshapes the server's map of type code to item list
 * into one flat list of section rows. That list has spacers, titles, items and "more" links, laid
 * out in a fixed section order.
 */
package com.rallato.clientapp.market.search.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.library.bean.MoreItemBean;
import com.rallato.library.bean.SpaceBean;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MarketSearchPresenter extends BaseHttpCallback implements HistoryApi {
    private Context context;
    private ResultCallback callback;

    public MarketSearchPresenter(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The reply is an HttpResult. A null reply becomes error code -1. A success passes only the
     * data payload, tagged with the caller's request id. A failure forwards the server's code and
     * message.
     */
    @Override
    public void onResult(Object response, int id) {
        super.onResult(response, id);
        HttpResult httpResult = (HttpResult) response;
        if (httpResult == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (httpResult.getSuccess()) {
            callback.onSuccess(id, httpResult.getData());
        } else {
            callback.onError(httpResult.getCode().intValue(), httpResult.getMsg());
        }
    }

    @Override
    public void onRequestError(String message, int id) {
        super.onRequestError(message, id);
        // Transport failures use the same -1 code as a null reply, so callers cannot tell the two
        // apart by code.
        callback.onError(-1, message);
    }

    /**
     * 全部
     */
    public void searchIndex(int id, String keyword, int currentPage, int pageSize) {
        // The false flag hides the progress indicator. Passing this makes the reply arrive through
        // onResult with the given id.
        ProgressObserver observer = new ProgressObserver(context, this, false, id);
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("searchContent", keyword);
        // Gson writes the map as a JSON object with the keys currentPage, pageSize and
        // searchContent, sent as a UTF-8 JSON body.
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpClientManager.getInstance().getHttpService()
                .postJson("/qzd-bff-app/search/index", requestBody)
                .compose(HttpRequester.getInstance().createTransformer(new TypeToken<HttpResult<HashMap<String, List<MarketServiceProjectBean>>>>() {
                }.getType()))
                .map(new Function<Object, HttpResult<List<BaseBean>>>() {
                    @Override
                    public HttpResult<List<BaseBean>> apply(Object o) {
                        HttpResult httpResult = (HttpResult) o;
                        if (httpResult == null) {
                            return null;
                        }
                        HashMap<String, List<MarketServiceProjectBean>> hashMap = (HashMap<String, List<MarketServiceProjectBean>>) httpResult.getData();
                        List<BaseBean> resultBeanList = new ArrayList<>();
                        // An empty or missing map leaves the list empty, but the result below
                        // still carries the original status fields.
                        if (!StringUtils.isEmptyMap(hashMap)) {
                            /*
                             * 政府扶持
                             */
                            if (CurrentIdHolder.getInstance().getValue() == 1) {
                                addSection(hashMap, resultBeanList, "政府扶持", "1000004",
                                        4212, 6);
                            }
                            /*
                             * 专利服务
                             */
                            addSection(hashMap, resultBeanList, "专利服务", "1000002",
                                    4196, 1);
                            /*
                              商标服务
                             */
                            addSection(hashMap, resultBeanList, "商标服务", "1000001",
                                    4196, 2);
                            /*
                              版权服务
                             */
                            addSection(hashMap, resultBeanList, "版权服务", "1000003",
                                    4196, 3);
                            /*
                              商标交易
                             */
                            addSection(hashMap, resultBeanList, "商标交易", "2000001",
                                    4179, 4);
                            /*
                              专利交易
                             */
                            addSection(hashMap, resultBeanList, "专利交易", "2000002",
                                    4178, 5);
                        }
                        // Built from the original result so its status fields carry over; only the
                        // data is replaced with the flattened list.
                        HttpResult<List<BaseBean>> result = new HttpResult<>(httpResult);
                        result.setData(resultBeanList);
                        return result;
                    }

                    // Looks up one type's items and appends them as a section; for example, 2
                    // patent items then 4 trademark items give title, p1, p2, spacer, title,
                    // t1–t4, more. The more row appears only because trademarks reached 3 items.
                    private void addSection(HashMap<String, List<MarketServiceProjectBean>> allMap, List<BaseBean> resultBeanList, String title, String key, int itemViewType, int clickType) {
                        List<MarketServiceProjectBean> itemList = allMap.get(key);
                        if (!StringUtils.isEmptyList(itemList)) {
                            for (MarketServiceProjectBean bean : itemList) {
                                // The items are tagged in place, so the same objects in the parsed
                                // map now carry this section's row type.
                                bean.setItemViewType(itemViewType);
                            }
                            // A spacer goes in only when an earlier section was added, so the list
                            // never starts with one.
                            if (resultBeanList.size() > 0) {
                                resultBeanList.add(new SpaceBean());
                            }
                            resultBeanList.add(new ListTitleBean(title));
                            resultBeanList.addAll(itemList);
                            // A "more" row appears for 3 or more items. Its clickType, 1 to 6,
                            // identifies which section was tapped.
                            if (itemList.size() >= 3) {
                                MoreItemBean moreItemBean = new MoreItemBean();
                                moreItemBean.setClickType(clickType);
                                resultBeanList.add(moreItemBean);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 专利等
     *
     * @param marketProductBeanServiceType 商标 "1000001"
     *                                     专利 "1000002"
     */
    public void searchProducts(int id, String keyword, String marketProductBeanServiceType,
                               int currentPage, int pageSize, boolean isShowProgress) {
        ProgressObserver observer = new ProgressObserver(context, this, isShowProgress, id);
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("productTypeCode", marketProductBeanServiceType);
        params.put("searchContent", keyword);
        String json = new Gson().toJson(params);
        String fullUrl;
        // The service type must not be null, since equals is called on it. Only "1000004" uses the
        // project endpoint; every other code goes to the shop product search.
        if (marketProductBeanServiceType.equals("1000004")) {
            /*
             * 政府扶持
             */
            fullUrl = "/qzd-bff-app/search/project";
        } else {
            fullUrl = "/shop-search/search/product";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Each endpoint's reply is parsed as a paged list of the same project bean type and
        // delivered through onResult under the given id.
        com.rallato.clientapp.common.common.http.request.HttpRequester.getInstance().postJsonAsync(fullUrl,
                new TypeToken<HttpResult<ListBaseBean<MarketServiceProjectBean>>>() {
                }.getType(), requestBody, observer);
    }

}
