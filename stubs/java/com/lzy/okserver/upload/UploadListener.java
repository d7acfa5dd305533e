package com.lzy.okserver.upload;

import com.lzy.okserver.ProgressListener;

/**
 * Stand-in for OkServer's upload listener, registered on a task under its tag.
 */
public abstract class UploadListener<T> implements ProgressListener<T> {
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }
}
