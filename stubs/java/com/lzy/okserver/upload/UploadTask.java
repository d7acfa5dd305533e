package com.lzy.okserver.upload;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkUpload;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for OkServer's upload task: sends its request on OkUpload's threads, keeps its record
 * in UploadManager and tells its listeners on the main thread. Subclasses may send in their own
 * way by overriding run().
 */
public class UploadTask<T> implements Runnable {
    public final Progress progress;
    public final Map<Object, UploadListener<T>> listeners = Collections.synchronizedMap(new LinkedHashMap<>());

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
    }

    public UploadTask(Progress progress) {
        this.progress = progress;
    }

    public UploadTask<T> priority(int priority) {
        // Stored but never read here, since OkUpload's FIFO pool runs tasks in arrival order,
        // unlike OkServer.
        progress.priority = priority;
        return this;
    }

    public UploadTask<T> save() {
        UploadManager.getInstance().replace(progress);
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(UploadListener<T> listener) {
        listeners.remove(listener.tag);
    }

    public void start() {
        // There is no check that save() was called before starting, unlike OkServer, which throws
        // IllegalStateException in that case.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> l : listeners.values()) l.onStart(progress);
        });
        OkUpload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        OkUpload.getInstance().getThreadPool().remove(this);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            UploadManager.getInstance().update(Progress.buildUpdateContentValues(progress), progress.tag);
            HttpUtils.runOnUiThread(() -> {
                for (UploadListener<T> l : listeners.values()) l.onProgress(progress);
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        progress.status = Progress.LOADING;
        Request<T, ? extends Request> request = (Request<T, ? extends Request>) progress.request;
        request.uploadInterceptor(p -> {
            progress.from(p);
            post(false, null);
        });
        Response<T> response;
        try {
            response = request.adapt().execute();
        } catch (Exception e) {
            response = Response.error(e, null);
        }
        if (progress.status == Progress.PAUSE) return;
        progress.speed = 0;
        if (response.isSuccessful()) {
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
        } else {
            progress.status = Progress.ERROR;
            progress.exception = response.getException();
        }
        post(true, response);
    }

    private void post(boolean done, Response<T> response) {
        UploadManager.getInstance().update(Progress.buildUpdateContentValues(progress), progress.tag);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<T> l : listeners.values()) {
                l.onProgress(progress);
                if (done && response.isSuccessful()) l.onFinish(response.body(), progress);
                else if (done) l.onError(progress);
            }
        });
    }
}
