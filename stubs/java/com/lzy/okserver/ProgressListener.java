package com.lzy.okserver;

import com.lzy.okgo.model.Progress;

/**
 * Stand-in for OkServer's transfer listener; T is what a finished transfer gives.
 */
public interface ProgressListener<T> {
    void onStart(Progress progress);

    void onProgress(Progress progress);

    void onError(Progress progress);

    void onFinish(T t, Progress progress);

    void onRemove(Progress progress);
}
