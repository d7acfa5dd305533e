/*
 * Runs one upload request on the worker thread and reports its progress, error or result to the
 * task's listeners on the UI thread, while also writing the status to UploadManager. run() adds an
 * upload interceptor that forwards progress only while the task is LOADING and cancels the call
 * otherwise. It then executes the request synchronously and turns the response or exception into a
 * finish or error notice, skipping a notice already posted.
 */
package com.rallato.clientapp.qim.http.upload;

import android.content.ContentValues;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.ProgressRequestBody;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.rallato.clientapp.qim.error.ApiException;

import okhttp3.Call;

/**
 * 基于{@link UploadTask}的单次上传任务
 */
public class QUploadTask<T> extends UploadTask<T> {

    /**
     * Package-private, so only code in this package can create one with the request it sends.
     */
    QUploadTask(String tag, Request<T, ? extends Request> request) {
        super(tag, request);
    }

    /**
     * Sets ERROR and stores the cause, persists them, then calls onProgress and onError of each
     * listener on the UI thread.
     */
    private void postOnError(final Progress progress, final Throwable throwable) {
        progress.speed = 0;
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    /**
     * Sets FINISH with fraction 1, persists it, then hands the response body to each listener's
     * onFinish on the UI thread.
     */
    private void postOnFinish(final Progress progress, final T t) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                    listener.onFinish(t, progress);
                }
            }
        });
    }

    /**
     * Only persists and notifies; the caller has already copied the latest byte counts into
     * progress.
     */
    private void postLoading(final Progress progress) {
        updateDatabase(progress);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (UploadListener<T> listener : listeners.values()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void updateDatabase(Progress progress) {
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        UploadManager.getInstance().update(contentValues, progress.tag);
    }

    @Override
    public void run() {
        final Progress progress = this.progress;
        // Must be set before the request starts, because the interceptor below forwards progress
        // only in the LOADING state.
        progress.status = Progress.LOADING;
        postLoading(progress);

        Response<T> response;
        try {
            Request<?, ? extends Request> request = this.progress.request;
            final Call call = request.getRawCall();
            request.uploadInterceptor(new ProgressRequestBody.UploadInterceptor() {
                @Override
                public void uploadProgress(Progress progress) {
                    if (call.isCanceled()) return;
                    if (QUploadTask.this.progress.status == Progress.LOADING) {
                        // Copies the request's progress fields into the task's own Progress before
                        // posting it.
                        QUploadTask.this.progress.from(progress);
                        postLoading(QUploadTask.this.progress);
                    } else {
                        // Cancelling makes execute fail, but "Canceled" is posted here only for
                        // PAUSE, so the listener sees why.
                        call.cancel();
                        if (QUploadTask.this.progress.status == Progress.PAUSE) {
                            postOnError(QUploadTask.this.progress, new ApiException("Canceled"));
                        }
                    }
                }
            });
            // Synchronous on the worker thread. A cancelled call surfaces as an exception caught
            // below, where the task is posted as an error unless "Canceled" was posted already.
            response = (Response<T>) request.adapt().execute();
        } catch (Exception e) {
            // Skips a second notice when the interceptor has already posted Canceled, which set
            // the status to ERROR.
            if (QUploadTask.this.progress.status != Progress.ERROR) {
                postOnError(QUploadTask.this.progress, e);
            }
            return;
        }

        // A paused task that still gets a successful response posts nothing; only a task that is
        // not paused reports finish.
        if (response.isSuccessful()) {
            if (QUploadTask.this.progress.status != Progress.PAUSE) {
                postOnFinish(QUploadTask.this.progress, response.body());
            }
        } else if (QUploadTask.this.progress.status != Progress.ERROR) {
            postOnError(QUploadTask.this.progress, response.getException());
        }
    }
}
