/*
 * Requests a page of articles as a form post and reports the reply to a ResultCallback. Unlike the
 * success path, errors carry no request code: onError only gets a code and a message.
 */
package com.rallato.clientapp.recommend.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.bean.ArticleVO;
import com.rallato.clientapp.bean.HttpResult;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 文章列表请求
 */
public class ArticleListModel extends BaseHttpCallback implements ArticleListContract {

    private Context context;
    private ResultCallback callback;

    public ArticleListModel(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object baseBean, int responeCall) {
        HttpResult httpResult = (HttpResult) baseBean;
        // A null reply is reported as code -1 with a fixed message instead of failing on getCode.
        if (httpResult == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        // Code 0 means success and passes the data on with the request code. Any other code goes
        // to onError with the server's message.
        if (httpResult.getCode() != 0) {
            callback.onError(httpResult.getCode(), httpResult.getMsg());
        } else {
            callback.onSuccess(responeCall,httpResult.getData());
        }
    }

    @Override
    public void onRequestError(String reason, int code) {
        // The second argument is not forwarded, so every transport error reaches the callback as
        // -1 with the reason text.
        callback.onError(-1, reason);
    }

    /**
     * 获取文章列表
     * @param requestCode  请求码
     * @param current  当前页码
     * @param pageSize  每页条数
     * @param position  位置
     */
    public void requestArticleList(int requestCode,int current, int pageSize, int position) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("current", current);
        map.put("pageSize", pageSize);
        map.put("position", position);
        // The request code is wrapped together with this model in a RequestConfigWrapper, instead
        // of being passed as its own argument as CompanyAuthModel2 does.
        ProgressObserver<HttpResult<ListBaseBean<ArticleVO>>> observer = new ProgressObserver<HttpResult<ListBaseBean<ArticleVO>>>(
                context, new BaseHttpCallback.RequestConfigWrapper(this, requestCode), true);

        String url = "/qzd-bff-app/qzd/v1/article/articleList";
        TypeToken<HttpResult<ListBaseBean<ArticleVO>>> typeToken = new TypeToken<HttpResult<ListBaseBean<ArticleVO>>>() { };
        Type type = typeToken.getType();
        HttpRequester.getInstance().postFormAsync(url, type, map, observer);
    }
}
