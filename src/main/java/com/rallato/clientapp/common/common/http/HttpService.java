/*
 * Retrofit interface whose three calls each take their URL per call instead of a fixed path, and
 * emit the raw response body as a String through an RxJava Observable: a GET with query
 * parameters, a JSON POST and a form-encoded POST.
 */
package com.rallato.clientapp.common.common.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {

    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, String> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<String> postJson(@Url String url, @Body RequestBody jsonStr);

    /**
     * @FormUrlEncoded 注解，表示发送请求体编码表单数据（x-www-form-urlencoded）
     * @FieldMap表示表单数据集合
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, Object> params);
}
