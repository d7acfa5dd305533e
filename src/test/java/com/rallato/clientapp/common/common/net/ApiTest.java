/*
 * Starts one stub server on a free port (start(0)) and points RetrofitProvider at it. One
 * OkHttpClient fills both client slots, and a callback counts re-login requests. Each test builds
 * a request through Api, converts the reply with Api.toBean, and waits on a TestObserver while
 * idling the main looper so results delivered there arrive. The server is created lazily in the
 * first @Before and stopped once after the whole class.
 */
package com.rallato.clientapp.common.common.net;

import android.app.Application;
import android.os.Looper;

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.stub.server.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;
import kotlin.Unit;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests go to the host RetrofitProvider was given; replies become beans, failures ApiExceptions, a dead login a re-login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTest {
    /** One server for the class: RetrofitProvider builds its Retrofit once, on the first host it is given. */
    private static BackendServer server;
    /**
     * Static, because the callback is registered only once but JUnit makes a new instance for each
     * test.
     */
    private static final AtomicInteger reLogins = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The null check makes init run only on the first test; later tests reuse the same host.
        if (server == null) {
            server = new BackendServer().start(0);
            OkHttpClient client = new OkHttpClient();
            RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> {
                reLogins.incrementAndGet();
                return Unit.INSTANCE;
            });
        }
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    private <T> TestObserver<T> await(io.reactivex.Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // Up to 100 waits of 50 ms, about five seconds, stopping as soon as a value or an error
        // has arrived.
        for (int i = 0; i < 100 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void replyBecomesBean() throws Exception {
        TestObserver<ApkVersion.WrapperApkVersion> observer = await(Api.toBean(
                Api.api().postJson("/qzd-bff-app/qzd/v1/version/getAppLatestVersion", Collections.singletonMap("compareVersion", 0), ""),
                ApkVersion.WrapperApkVersion.class));
        observer.assertNoErrors();
        // The stub's latest-version reply is parsed into the wrapper bean, whose data has
        // versionCode 1.
        assertEquals(1, observer.values().get(0).getData().getVersionCode());
    }

    @Test
    public void deadLoginFailsAndAsksForNewLogin() throws Exception {
        TestObserver<ApkVersion.WrapperApkVersion> observer = await(Api.toBean(
                Api.api().postJson("/qzd-bff-app/qzd/v1/unite/user/refreshAccessToken", Collections.emptyMap(), ""),
                ApkVersion.WrapperApkVersion.class));
        assertTrue(observer.errors().get(0) instanceof ApiException);
        // The ApiException keeps the code from the failed reply.
        assertEquals(20001, ((ApiException) observer.errors().get(0)).getCode());
        // Checked as at least one rather than exactly one, because the counter is static and never
        // reset between tests.
        assertTrue(reLogins.get() >= 1);
    }
}
