/*
 * Wraps one OkServer UploadTask as an Observable that emits the server response once and
 * completes, or fails with the task's exception. Subscribing registers a listener, then saves and
 * starts the task. Disposing drops later callbacks and unregisters the listener on the main
 * handler. The observer lives in a field, so a second subscription replaces the first.
 * buildPatchTask is a separate helper that gets or creates a QUploadPatchTask from
 * PatchUploadManager and sets its priority to 0.
 */
package com.rallato.clientapp.qim.rx;

import android.support.annotation.NonNull;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.http.upload.PatchUploadManager;
import com.rallato.clientapp.qim.http.upload.QUploadPatchTask;
import com.rallato.clientapp.qim.client.UploadListenerAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class UploadObservable extends Observable<QServerStatusBean<String>> {

    private String tag;

    private Observer<? super QServerStatusBean<String>> observer;
    private UploadTask<QServerStatusBean<String>> uploadTask;

    public UploadObservable(UploadTask<QServerStatusBean<String>> uploadTask, String tag) {
        this.uploadTask = uploadTask;
        this.tag = tag;
    }

    @Override
    protected void subscribeActual(Observer<? super QServerStatusBean<String>> observer) {
        // Stored so the inner listener can reach it; a later subscription overwrites it.
        this.observer = observer;
        UploadDisposable disposable = new UploadDisposable();
        // onSubscribe runs before the task starts, so the subscriber can dispose before any
        // callback arrives.
        observer.onSubscribe(disposable);
        uploadTask.register(disposable.listener)
                .save()
                .start();
    }

    public static QUploadPatchTask buildPatchTask(@NonNull String uploadTag,
                                                  @NonNull String uploadUrl,
                                                  @NonNull String fileKey,
                                                  @NonNull String filePath) {
        QUploadPatchTask patchTask = PatchUploadManager.getOrCreateTask(uploadTag, uploadUrl, fileKey, filePath);
        patchTask.priority(0);
        return patchTask;
    }

    private class UploadDisposable extends MainThreadDisposable {

        UploadListener<QServerStatusBean<String>> listener = new UploadListenerAdapter<QServerStatusBean<String>>(tag) {

            @Override
            public void onFinish(QServerStatusBean<String> response, Progress progress) {
                // After disposal, callbacks return here, before touching the observer or tag
                // fields that onDispose set to null.
                if (isDisposed()) {
                    return;
                }
                observer.onNext(response);
                observer.onComplete();
                // The task is removed from OkUpload by tag only on success; after an error it
                // stays registered there.
                OkUpload.getInstance().removeTask(UploadObservable.this.tag);
            }

            @Override
            public void onError(Progress progress) {
                if (isDisposed()) {
                    return;
                }
                observer.onError(progress.exception);
            }
        };

        @Override
        protected void onDispose() {
            // Unregistering is deferred to a later main-looper turn. Because isDisposed is already
            // true, any callback that arrives in between returns early.
            QimSdk.getMainHandler().postDelayed(() -> {
                uploadTask.unRegister(listener);
                uploadTask = null;
                listener = null;
            }, 0);
            tag = null;
            observer = null;
        }
    }
}
