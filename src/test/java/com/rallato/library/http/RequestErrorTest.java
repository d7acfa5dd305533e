/*
 * Drives ProgressObserver directly with hand-built Observables and a recording BaseHttpCallback,
 * so each case checks what reaches the callback. That is either the emitted value or the message
 * ExceptionHandler makes of the failure, tagged in both cases with the request code given to the
 * observer.
 */
package com.rallato.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonParseException;
import com.rallato.library.callback.BaseHttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;

/**
 * A request of the request classes ends in its callback with the request code it was started
 * with: the result, or the readable message of its failure; the finished request leaves the
 * callback's disposables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestErrorTest {

    static class Recorder extends BaseHttpCallback {
        Object result;
        String error;
        /**
         * -1 marks a recorder that no callback has reached yet; both callbacks overwrite it with
         * the request code they were given.
         */
        int code = -1;

        @Override
        public void onResult(Object result, int requestCode) {
            this.result = result;
            this.code = requestCode;
        }

        @Override
        public void onRequestError(String error, int requestCode) {
            this.error = error;
            this.code = requestCode;
        }
    }

    /**
     * Observable.just and Observable.error emit on the calling thread when no scheduler is set, so
     * the recorder is already filled when it is returned and no looper has to run.
     */
    private Recorder run(Observable<Object> request, int code) {
        Recorder recorder = new Recorder();
        request.subscribe(new ProgressObserver<>(RuntimeEnvironment.getApplication(), recorder, false, code));
        return recorder;
    }

    @Test
    public void resultReachesTheCallbackWithItsRequestCode() {
        Recorder recorder = run(Observable.just("body"), 7);
        assertEquals("body", recorder.result);
        assertEquals(7, recorder.code);
        assertNull(recorder.error);
        // A size of 0 shows that no disposable of the finished request is left in the callback's
        // CompositeDisposable.
        assertEquals(0, recorder.getCompositeDisposable().size());
    }

    @Test
    public void failuresBecomeReadableMessages() {
        assertEquals("网络连接超时", run(Observable.error(new SocketTimeoutException()), 3).error);
        assertEquals("网络连接失败，请检查网络", run(Observable.error(new ConnectException()), 3).error);
        assertEquals("数据解析错误", run(Observable.error(new JsonParseException("x")), 3).error);
        Recorder other = run(Observable.error(new IllegalStateException("boom")), 5);
        assertEquals("未知错误", other.error);
        assertEquals(5, other.code);
        // Goes past the callback to ExceptionHandler itself: the same IllegalStateException type
        // that gave the generic message above is classed with the UNKNOWN code.
        assertEquals(ExceptionHandler.UNKNOWN, ExceptionHandler.handleException(new IllegalStateException()).getCode());
    }
}
