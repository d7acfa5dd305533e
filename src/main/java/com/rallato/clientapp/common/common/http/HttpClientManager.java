/*
 * Builds and caches the OkHttp clients and the Retrofit service used for app requests. Both
 * clients go through configureBuilder, which fixes the protocols, sets 20-second timeouts and
 * stamps each request with version and User-Agent headers. getClient adds a pluggable app
 * interceptor, plus body logging when HostUrls.isRelease() is true. getProgressClient adds a
 * pluggable progress interceptor and passes the builder through ProgressManager. The static
 * setters hold values that the interceptors read at request time, so they also affect clients that
 * were already built.
 */
package com.rallato.clientapp.common.common.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.library.http.GsonConverterFactory2;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClientManager {

    private HttpService httpService;
    private Retrofit retrofit;
    private static HttpClientManager instance;
    private static OkHttpClient client;
    private static OkHttpClient progressClient;
    /**
     * Empty means not yet resolved; getUserAgent fills it from the WebView default on demand.
     */
    private static String userAgent = "";
    private static String appVersion = "";

    public static void setProgressInterceptor(Interceptor progressInterceptor) {
        HttpClientManager.progressInterceptor = progressInterceptor;
    }

    private static Interceptor progressInterceptor;

    public static void setAppInterceptor(Interceptor appInterceptor) {
        HttpClientManager.appInterceptor = appInterceptor;
    }

    private static Interceptor appInterceptor;

    //单例模式
    private HttpClientManager() {
    }

    public static void setAppVersion(String version) {
        HttpClientManager.appVersion = version;
    }

    /**
     * Returns the cached agent and loads the WebView default only while the cache is empty. If
     * that lookup throws, the exception is printed and the current value, possibly empty, is
     * returned, so a later call tries again.
     */
    public static String getUserAgent() {
        try {
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = WebSettings.getDefaultUserAgent(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            configureBuilder(builder);
            // Runs after the header interceptor from configureBuilder, so the app interceptor sees
            // the version and User-Agent headers. The field is read into a local once per request,
            // so the null check and the call use the same value; with none set, the chain simply
            // proceeds.
            builder.addInterceptor(chain -> {
                Interceptor interceptor = appInterceptor;
                if (interceptor != null) {
                    return interceptor.intercept(chain);
                }
                return chain.proceed(chain.request());
            });
            // Body-level logging is attached only when HostUrls.isRelease() returns true.
            if (HostUrls.isRelease()) {
                builder.addInterceptor(createLoggingInterceptor());
            }

            client = builder.build();
        }
        return client;
    }

    //获取实例
    public static HttpClientManager getInstance() {
        // Double-checked locking: once the instance exists, the outer check skips the lock.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            Log.d("network", message);
        });
        logging.setLevel(logLevel);
        return logging;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static boolean isOwnHostRequest(@NonNull Request request) {
        String path = request.url().host();
        // True only for a non-empty host containing ".example.": "api.example.com" matches, while
        // "example.com" does not, because no dot precedes the label.
        return !(TextUtils.isEmpty(path) || !path.contains(".example."));
    }

    private static OkHttpClient.Builder configureBuilder(OkHttpClient.Builder builder) {
        // OkHttp's protocols call rejects a list that offers HTTP_2 without HTTP_1_1, so both must
        // stay.
        builder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2,
                Protocol.HTTP_1_1)));
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request original = chain.request();
            // addHeader appends rather than replaces, so a request that already carries either
            // header ends up with two values.
            Request request = original.newBuilder()
                    .addHeader("version", appVersion)
                    .addHeader("User-Agent", getUserAgent())
                    .build();

            Response response = chain.proceed(request);

            Log.d("network:", "protocol-->" + response.protocol().toString());
            return response;
        });
        return builder;
    }

    public static OkHttpClient getProgressClient() {
        if (progressClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // This interceptor is added before configureBuilder's header interceptor, so, unlike
            // on the plain client, it runs before version and User-Agent are attached.
            builder.addInterceptor(chain -> {
                Interceptor interceptor = progressInterceptor;
                if (interceptor != null) {
                    return interceptor.intercept(chain);
                }
                return chain.proceed(chain.request());
            });
            ProgressManager progressManager = ProgressManager.getInstance();//自动封装progress拦截器
            configureBuilder(builder);
            // The configured builder goes through ProgressManager.with and the result is cached.
            // It is a separate client from the one getRetrofit uses.
            progressClient = progressManager.with(builder).build();
        }
        return progressClient;
    }

    public HttpService getHttpService() {
        if (httpService == null) {
            // Created once per manager from getRetrofit, so it shares that base URL and client.
            httpService = getRetrofit().create(HttpService.class);
        }
        return httpService;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Built once per manager on the shared getClient() client. The RxJava2 adapter lets
            // HttpService methods return Observable, and body conversion goes through
            // GsonConverterFactory2.
            retrofit = new Retrofit.Builder()
                    .baseUrl(HostUrls.getAppHost("release"))
                    .client(HttpClientManager.getClient())
                    .addConverterFactory(GsonConverterFactory2.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
