/*
 * A do-nothing base for OkServer upload listeners, so callers override only the callbacks they
 * need. The no-argument constructor passes an empty tag.
 */
package com.rallato.clientapp.qim.client;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;

public class UploadListenerAdapter<T> extends UploadListener<T> {

    public UploadListenerAdapter() {
        super("");
    }

    public UploadListenerAdapter(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {

    }

    @Override
    public void onError(Progress progress) {

    }

    @Override
    public void onFinish(T t, Progress progress) {

    }

    @Override
    public void onRemove(Progress progress) {

    }
}
