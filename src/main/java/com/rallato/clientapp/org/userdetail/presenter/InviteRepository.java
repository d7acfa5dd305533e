/*
 * Builds the two invite HTTP requests and turns each raw HttpResult into a ResultCallback call.
 * The friend request posts a form with the logged-in identifier as sender, and the promotion
 * request posts a JSON body. Replies arrive in onResult or onRequestError, which report to the
 * callback given at construction.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.http.request.HttpRequester;
import com.rallato.library.callback.BaseHttpCallback;
import com.rallato.library.http.HttpResult;
import com.rallato.library.http.ProgressObserver;
import com.rallato.library.http.ResultCallback;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InviteRepository extends BaseHttpCallback {
    private ResultCallback callback;

    public InviteRepository(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * As in UserDetailRepository, a failed result forwards the server's code, so code 103 reaches
     * the presenter's session-expired branch.
     */
    @Override
    public void onResult(Object o, int requestCode) {
        HttpResult result = (HttpResult) o;
        // An empty reply becomes error code -1.
        if (result == null) {
            callback.onError(-1, "返回错误数据");
            return;
        }
        if (!result.getSuccess()) {
            // The server's code is cast to int before being reported.
            callback.onError((int) result.getCode(), result.getMsg());
            return;
        }
        callback.onSuccess(requestCode, result.getData());
    }

    @Override
    public void onRequestError(String errMsg, int requestCode) {
        // Transport failures have no server code, so they report -1 like an empty reply.
        callback.onError(-1, errMsg);
    }

    public void sendPromotionSms(Context ctx, int requestCode, List<String> phoneNums, ResultCallback listener) {
        // The request lives in compositeDisposable while the caller's requestCode goes to the
        // wrapper; the listener argument is not used.
        ProgressObserver observer = new ProgressObserver(ctx, new RequestConfigWrapper(this, requestCode), true, compositeDisposable);
        // The body becomes a JSON object holding the phone list as an array and smsType 1, sent
        // with a UTF-8 JSON content type.
        Map<String, Object> map = new HashMap<>();
        map.put("phones", phoneNums);
        map.put("smsType", 1);
        String json = new Gson().toJson(map);
        HttpRequester.getInstance()
                .postJsonAsync("/qzd-bff-app/qzd/v1/basedata/sms/sendPromotionSms",
                        new TypeToken<HttpResult<String>>() {}.getType(),
                        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json),
                        observer);
    }

    public void sendFriendRequest(Context ctx, int requestCode, String account, ResultCallback listener) {
        ProgressObserver observer = new ProgressObserver(ctx, new RequestConfigWrapper(this, requestCode), true, compositeDisposable);
        // The sender is the identifier of the current login, read at call time.
        String identifier = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
        Map<String, Object> params = new HashMap<>();
        params.put("fromAccount", identifier);
        params.put("toAccount", account);
        // Sent as form fields, and the reply data is typed as a String, which InvitePresenter
        // casts on success.
        HttpRequester.getInstance().postFormAsync("/qzd-bff-app/qzd/v1/tencent/applyFrindSendMessage", new TypeToken<HttpResult<String>>() {
        }.getType(), params, observer);
    }
}
