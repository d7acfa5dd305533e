package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's call: runs its request now or in the background.
 */
public interface Call<T> {
    Response<T> execute() throws Exception;

    void execute(Callback<T> callback);

    boolean isCanceled();

    void cancel();
}
