package com.rallato.library.base;

import com.rallato.library.callback.BaseHttpCallback;

/**
 * A request class whose results arrive in {@link #onRequestSuccess} (and errors in
 * {@link #onRequestError}) under the request code they were started with: {@link BaseHttpCallback}
 * under the name its older request classes use.
 */
public class BaseModel extends BaseHttpCallback {

    @Override
    public void onResult(Object result, int requestSpam) {
        onRequestSuccess(result, requestSpam);
    }

    public void onRequestSuccess(Object result, int requestSpam) {
    }
}
