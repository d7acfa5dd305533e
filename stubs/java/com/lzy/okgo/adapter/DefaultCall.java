package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

/**
 * Stand-in for OkGo's call over the request's OkHttp call. A status outside 2xx is a failure.
 * Network failures are tried again as often as OkGo's retry count says.
 */
public class DefaultCall<T> implements Call<T> {
    private final Request<T, ? extends Request> request;

    public DefaultCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    private Response<T> run(Converter<T> converter) {
        okhttp3.Response raw = null;
        try {
            raw = execute(request.getRawCall(), OkGo.getInstance().getRetryCount());
            // Any status outside 2xx fails here, while OkGo fails only on 404 and 5xx and converts
            // the body of every other status.
            if (!raw.isSuccessful()) {
                return Response.error(new IOException("HTTP " + raw.code()), raw);
            }
            if (converter == null) throw new IllegalStateException("no converter");
            return Response.success(converter.convertResponse(raw), raw);
        } catch (Throwable e) {
            return Response.error(e, raw);
        } finally {
            if (raw != null) raw.close();
        }
    }

    private okhttp3.Response execute(okhttp3.Call call, int retries) throws IOException {
        try {
            return call.execute();
        } catch (IOException e) {
            if (retries <= 0 || call.isCanceled()) throw e;
            return execute(call.clone(), retries - 1);
        }
    }

    @Override
    public Response<T> execute() throws Exception {
        Response<T> response = run(request.getConverter());
        if (response.getException() instanceof Exception && isCanceled()) {
            throw (Exception) response.getException();
        }
        return response;
    }

    @Override
    public void execute(final Callback<T> callback) {
        final Converter<T> converter = request.getConverter() != null ? request.getConverter() : callback;
        // The callback gets only onSuccess or onError, never the onStart and onFinish that OkGo
        // also calls around a request.
        new Thread(() -> {
            final Response<T> response = run(converter);
            HttpUtils.runOnUiThread(() -> {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
            });
        }, "OkGo").start();
    }

    @Override
    public boolean isCanceled() {
        return request.getRawCall().isCanceled();
    }

    @Override
    public void cancel() {
        request.getRawCall().cancel();
    }
}
