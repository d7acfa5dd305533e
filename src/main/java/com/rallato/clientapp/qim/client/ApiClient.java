/*
 * Builds, on first use, one shared HTTP setup with two clients made by createHttpClient. One is a
 * Retrofit ImService with a 10-second base timeout and full-body logging. The other is OkGo's
 * global client with a 30-second base timeout and header-only logging. Both clients add the same
 * interceptor, which stamps every request with account, platform, user-agent and version headers.
 * Those values are read when each request is sent, so they follow the account currently stored in
 * AccountDbHelper. The user agent and app version are cached in static fields once looked up, and
 * QimSdk's application must be available before the first getApiService or ensureInstance call.
 */
package com.rallato.clientapp.qim.client;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.service.ImService;
import com.rallato.clientapp.qim.helper.ImConfig;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static volatile ApiClient instance;
    private ImService apiService;
    /**
     * Stays empty until a lookup succeeds, so the lookup is repeated on every request until then.
     */
    private static String appVersion;
    /**
     * Cached WebView default user agent, shared by both clients and by the getAppVersion fallback.
     */
    private static String userAgent;

    private ApiClient() {

        // ImConfig.host is read only here, so the base URL is fixed for the life of the singleton.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ImConfig.host)
                .client(createHttpClient(10, HttpLoggingInterceptor.Level.BODY))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        apiService = retrofit.create(ImService.class);

        // Replaces OkGo's global client; a retry count of 0 means OkGo itself never resends a
        // failed request.
        OkGo.getInstance().init(QimSdk.getApplication())
                .setOkHttpClient(createHttpClient(30, HttpLoggingInterceptor.Level.HEADERS))
                .setRetryCount(0);
        OkGo.REFRESH_TIME = 68;
        // Only the core thread count of OkDownload's pool is changed here.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
    }

    private static String getUserAgent() {
        try {
            // The lookup runs only while the cache is empty; an exception is logged and leaves the
            // cache unchanged, so this can return null and will try again on the next call.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = WebSettings.getDefaultUserAgent(null);
            }
        } catch (Exception e) {
            Log.i("QIM.Api", "getGlobalUserAgent:%s", e);
        }
        return userAgent;
    }

    public static ImService getApiService() {
        ensureInstance();
        return instance.apiService;
    }

    private static String getAppVersion() {
        try {
            // On any exception the user agent string becomes the cached version, and it stays
            // cached if it is non-empty.
            if (TextUtils.isEmpty(appVersion)) {
                Application application = QimSdk.getApplication();
                appVersion = application.getPackageManager().getPackageInfo(
                        application.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            }
        } catch (Exception e) {
            appVersion = getUserAgent();
            Log.i("QIM.Api", "getVersion:%s", e);
        }
        return appVersion;
    }


    /**
     * Double-checked locking; instance is volatile, and the inner check under the class lock is
     * what prevents a second construction.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
    }

    /**
     * The read timeout is double the base value: 10 gives connect 10s, read 20s, write 10s; 30
     * gives 30s, 60s, 30s.
     */
    private OkHttpClient createHttpClient(int timeout, HttpLoggingInterceptor.Level level) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Log.i("QIM.Api", message));
        httpLoggingInterceptor.setLevel(level);
        // Application interceptors run in the order they are added. This logger therefore sees the
        // request before the common-header interceptor below runs, and the logged request lacks
        // those headers.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout * 2, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        // HTTP/2 is preferred, with HTTP/1.1 as fallback. The interceptor that follows rebuilds
        // each request with the common headers, and every header value is fetched at send time.
        builder.protocols(
                Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)));
        // 为每个请求加上公共请求头
        builder.addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder()
                        .addHeader("clientType", String.valueOf(257))
                        .addHeader("platform", String.valueOf(QimSdk.getMode()))
                        .addHeader("userId", AccountDbHelper.getIdentifier())
                        .addHeader("companyId", AccountDbHelper.getCompanyId())
                        .addHeader("token", AccountDbHelper.getToken())
                        .addHeader("User-Agent", getUserAgent())
                        .addHeader("version", getAppVersion())
                        .addHeader("im-version", String.valueOf(1))
                        .build()));
        return builder.build();
    }

}
