/*
 * Loads the filter lists and runs the trademark and patent searches for the trading screens.
 * Results go back to a ResultCallback through this object's onResult and onRequestError, keyed by
 * the caller's request id. The two load methods fetch filter data: trademark industries as a form
 * post and patent types as a JSON post. The two search methods post paged JSON queries to the same
 * product search endpoint. They differ only in optional filter arrays and in the bean type each
 * reply is parsed into.
 */
package com.rallato.clientapp.market.search.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.clientapp.market.search.bean.FbIndustryBean;
import com.rallato.clientapp.market.search.bean.IndustryCategoryBean;
import com.rallato.clientapp.market.search.bean.Parameter;
import com.rallato.clientapp.market.search.bean.PatentTradingBean;
import com.rallato.clientapp.market.search.bean.SortBean;
import com.rallato.clientapp.market.search.bean.TrademarkTradingBean;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrademarkPatentSearchPresenter extends BaseHttpCallback implements StatisticsApi {
    private Context context;
    private ResultCallback callback;


    public TrademarkPatentSearchPresenter(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Same contract as the other search presenters: a null reply gives error -1, a success passes
     * only the data, and a failure forwards the server code and message.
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
        callback.onError(-1, message);
    }

    /**
     * 查询商标多分类行业列表
     */
    public void loadTrademarkIndustries(int id) {
        // Sends an empty form body without a progress indicator, and the reply is parsed as a list
        // of industry beans.
        ProgressObserver observer = new ProgressObserver(context, this, false, id);
        HashMap<String, Object> params = new HashMap<>();
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/app/trademark/industry/list",
                new TypeToken<HttpResult<List<FbIndustryBean>>>() {
                }.getType(), params, observer);
    }

    /**
     * 查询专利类型列表
     */
    public void loadPatentTypes(int id) {
        // This request shows a progress indicator and sends an empty string as its JSON body, with
        // no fields at all.
        ProgressObserver observer = new ProgressObserver(context, this, true, id);
        String json = "";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpRequester.getInstance().postJsonAsync("/qzd-bff-app/app/patent/type/list",
                new TypeToken<HttpResult<List<IndustryCategoryBean>>>() {
                }.getType(), requestBody, observer);
    }

    /**
     * 商标搜索
     */
    public void searchTrademarks(int id, String keyword, String businessKey,
                                 int currentPage, int pageSize, String markTypeCodes,
                                 boolean isShowProgress) {
        ProgressObserver observer = new ProgressObserver(context, this, isShowProgress, id);
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // A comma-separated code string is sent as an array, so "1,2" becomes ["1","2"] in the
        // JSON. A null or blank string leaves the key out, so the search applies no type filter.
        if (!StringUtils.isBlankOrNull(markTypeCodes)) {
            params.put("markTypeCodes", markTypeCodes.split(","));
        }
        // businessKey is sent as the product type code, and this key is what separates trademark
        // results from others on the shared endpoint.
        params.put("productTypeCode", businessKey);
        params.put("searchContent", keyword);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        HttpRequester.getInstance().postJsonAsync("/shop-search/search/product",
                new TypeToken<HttpResult<ListBaseBean<TrademarkTradingBean>>>() {
                }.getType(), requestBody, observer);
    }

    /**
     * 专利搜索
     */
    public void searchPatents(int id, String keyword, String businessKey,
                              int currentPage, int pageSize,
                              String typeCodes, String patentKeyNames,
                              boolean isShowProgress) {
        Parameter parameter = new Parameter();
        parameter.sort.add(new SortBean("patentName"));
        ProgressObserver observer = new ProgressObserver(context, this, isShowProgress, id);
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        // Both patent filters follow the trademark rule: comma-separated input becomes a JSON
        // array, and blank input leaves the key out.
        if (!StringUtils.isBlankOrNull(typeCodes)) {
            params.put("typeCodes", typeCodes.split(","));
        }
        if (!StringUtils.isBlankOrNull(patentKeyNames)) {
            params.put("patentKeyNames", patentKeyNames.split(","));
        }
        params.put("productTypeCode", businessKey);
        params.put("searchContent", keyword);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Same endpoint as searchTrademarks; only the parsed type differs, so the productTypeCode
        // sent must match patent data for the reply to fit PatentTradingBean.
        HttpRequester.getInstance().postJsonAsync("/shop-search/search/product",
                new TypeToken<HttpResult<ListBaseBean<PatentTradingBean>>>() {
                }.getType(), requestBody, observer);
    }


}
