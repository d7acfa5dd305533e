package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.DefaultCall;
import com.lzy.okgo.convert.Converter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's request builder: url, headers, parameters and files, run through the
 * client set on OkGo.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final List<FilePart> files = new ArrayList<>();
    protected Converter<T> converter;
    protected ProgressRequestBody.UploadInterceptor uploadInterceptor;
    private Call<T> call;
    private okhttp3.Call rawCall;

    public static class FilePart {
        public final String key;
        public final File file;
        public final String fileName;

        FilePart(String key, File file, String fileName) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
        }
    }

    /**
     * Nothing from OkGo's common headers or common parameters is added here, unlike OkGo, whose
     * request constructor copies in both.
     */
    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file, String fileName) {
        files.add(new FilePart(key, file, fileName));
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public R uploadInterceptor(ProgressRequestBody.UploadInterceptor interceptor) {
        this.uploadInterceptor = interceptor;
        return (R) this;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    /** The OkHttp request with the given extra headers (e.g. a Range to resume). */
    public okhttp3.Request buildRequest(Map<String, String> extraHeaders) {
        RequestBody body = generateRequestBody();
        if (body != null && uploadInterceptor != null) {
            body = new ProgressRequestBody(body, uploadInterceptor);
        }
        okhttp3.Request request = generateRequest(body);
        okhttp3.Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : extraHeaders.entrySet()) builder.header(e.getKey(), e.getValue());
        if (tag != null) builder.tag(tag);
        return builder.build();
    }

    /** The one OkHttp call of this request, made when first asked for. */
    public synchronized okhttp3.Call getRawCall() {
        if (rawCall == null) {
            rawCall = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(new LinkedHashMap<>()));
        }
        return rawCall;
    }

    /** Uses this call for adapt() from now on. */
    public R call(Call<T> call) {
        this.call = call;
        return (R) this;
    }

    public Call<T> adapt() {
        return call != null ? call : new DefaultCall<>(this);
    }
}
