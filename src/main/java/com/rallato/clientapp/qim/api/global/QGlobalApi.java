/*
 * Manages the authentication key cache and log uploads for the global API. authAuto blocks its
 * caller while a retrying auth stream runs on a new thread. It waits on the cache's lock until the
 * success callback rotates the keys to the reply's lcid and notifies, or until the error callback
 * flags a failure. The cache is created lazily and shared by authAuto and the getters for the
 * lcid, current key and pending key. Log uploads wrap a file path in a patch upload task and map
 * an errorCode of 0 to true.
 */
package com.rallato.clientapp.qim.api.global;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.global.auth.QAuthTask;
import com.rallato.clientapp.qim.api.global.info.QGlobalKeyCache;
import com.rallato.clientapp.qim.remote.PacketCodec;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.upload.QUploadPatchTask;
import com.rallato.clientapp.qim.rx.UploadObservable;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局相关api
 */
public class QGlobalApi {
    /**
     * Created on first use by ensureAuthInfo; its lock object guards both the readiness check and
     * the key rotation.
     */
    private QGlobalKeyCache authInfo;

    // keeps retrying the auth request until one attempt emits a reply
    private Observable<PacketCodec.PacketResp> authWithRetry() {
        // Each attempt is subscribed synchronously on the loop's thread. An exception from an
        // attempt is swallowed, and only an emitted reply sets finished. The subscriber only ever
        // receives onNext, never onComplete or onError.
        Observable<PacketCodec.PacketResp> observable = Observable.fromPublisher(subscriber -> {
            int retryCount = 0;
            final AtomicBoolean finished = new AtomicBoolean(false);
            while (!finished.get()) {
                try {
                    authAttempt(retryCount).doOnNext((PacketCodec.PacketResp reply) -> {
                        subscriber.onNext(reply);
                        finished.set(true);
                    }).blockingSubscribe();
                } catch (Exception ignore) {
                }
                // Counts every pass, including one that completed without a reply, so the next
                // authAttempt sleeps before trying again.
                retryCount++;
            }
        });

        // Runs the blocking loop on a fresh thread, so the subscribe call in authAuto returns at
        // once and the caller can go on to wait on the lock.
        observable = observable.subscribeOn(Schedulers.newThread());
        return observable;
    }

    /**
     * Synchronized so that concurrent first calls share a single cache instance.
     */
    private synchronized QGlobalKeyCache ensureAuthInfo() {
        if (authInfo != null) {
            return authInfo;
        }
        authInfo = new QGlobalKeyCache();
        return authInfo;
    }

    /**
     * Returns at once if the cache is already ready. Otherwise it blocks the calling thread until
     * authentication succeeds, the error callback runs, or the thread is interrupted.
     */
    public void authAuto() {
        final QGlobalKeyCache qinfo = getAuthInfo();

        synchronized (qinfo.lock) {
            if (qinfo.isReady()) {
                return;
            }

            Log.i("QIM.QApiGlobal", "authAuto lcid isValid,start auth");

            try {
                final AtomicBoolean failed = new AtomicBoolean(false);
                Observable<PacketCodec.PacketResp> obs = authWithRetry();
                obs.subscribe(packetResp -> {
                    synchronized (qinfo.lock) {
                        // The keys are rotated while the lock is held, so the waiting thread
                        // checks isReady again only after the rotation has finished.
                        qinfo.rotate(packetResp.lcid);
                        Log.i("QIM.QApiGlobal", "authAuto success,packetResp=%s", packetResp);
                        qinfo.lock.notify();
                        Log.i("QIM.QApiGlobal", "authAuto notify lock");
                    }
                }, e -> {
                    Log.i("QIM.QApiGlobal", "authAuto fail:%s", e);
                    synchronized (qinfo.lock) {
                        failed.set(true);
                        qinfo.lock.notifyAll();
                    }
                });
                Log.i("QIM.QApiGlobal", "authAuto wait lock");
                // wait() releases qinfo.lock, so the success callback can take it, rotate the keys
                // and call notify. On the failure path the error callback marks the failure and notifies.
                while (!qinfo.isReady() && !failed.get()) {
                    qinfo.lock.wait();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; authAuto then returns
                // whether or not the keys are ready.
                Thread.currentThread().interrupt();
                Log.i("QIM.QApiGlobal", "authAuto interrupted");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public QGlobalKeyCache getAuthInfo() {
        return ensureAuthInfo();
    }

    public long getLcid() {
        // Reads the cache's timestamp, creating an empty cache first if none exists yet.
        return ensureAuthInfo().getTimestamp();
    }

    @NonNull
    public byte[] getKeyBytes() {
        return ensureAuthInfo().getCurrentKey();
    }

    @NonNull
    public byte[] getSecretBytes() {
        return ensureAuthInfo().getPendingKey();
    }

    Observable<Boolean> uploadLogFileObservable(final long beginTime, final long endTime, @NonNull final File file) {
        return uploadLogPath(beginTime, endTime, file.getAbsolutePath());
    }

    /**
     * Attempt 0 runs at once. Later attempts sleep first: 30 s when retryCount ends in 9 (9, 19,
     * 29 and so on) and 2 s otherwise. For example, retries 1 to 8 wait 2 s each and retry 9 waits
     * 30 s. The sleep blocks the retry loop's thread.
     */
    private Observable<PacketCodec.PacketResp> authAttempt(int retryCount) {
        if (retryCount > 0) {
            int delayMillis = (retryCount % 10 == 9) ? 30 : 2;// 2s到30s
            delayMillis *= 1000;
            Log.i("QIM.QApiGlobal", "authAuto retry,delay=%s,retryCount=%s", delayMillis, retryCount);
            SystemClock.sleep(delayMillis);
        }

        return new QAuthTask().toObservable();
    }

    public void uploadLogs(final long beginTime, final long endTime) {
        // Delegates to QGlobalWorkers, which uploads at once or defers the upload as background
        // work depending on the total log size.
        QGlobalWorkers.uploadLogs(beginTime, endTime);
    }

    void uploadLogFileAsync(final long beginTime, final long endTime, @NonNull final File file) {
        // Applies the helper's io-to-main transformer and subscribes without handlers, so the
        // Boolean result is discarded.
        uploadLogFileObservable(beginTime, endTime, file)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe();
    }

    private Observable<Boolean> uploadLogPath(final long beginTime, final long endTime, @NonNull final String filePath) {
        // The task key joins the path and the time range. For example, path /x/a.zip with begin
        // 100 and end 200 gives /x/a.zip-100-200, so the same file and range always produce the
        // same key.
        QUploadPatchTask task = UploadObservable.buildPatchTask(filePath + "-" + beginTime + "-" + endTime, filePath, "4", "");

        Log.i("QIM.QApiGlobal", "upload log start,filePath:%s,uniqueKey:%s", filePath, "");

        // Emits true only when the upload result's errorCode is 0; any other code gives false.
        return new UploadObservable(task, filePath)
                .map(bean -> bean.errorCode == 0);
    }


}
