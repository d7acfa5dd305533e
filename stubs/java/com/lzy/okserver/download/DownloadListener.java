package com.lzy.okserver.download;

import com.lzy.okserver.ProgressListener;

import java.io.File;

/**
 * Stand-in for OkServer's download listener, registered on a task under its tag.
 */
public abstract class DownloadListener implements ProgressListener<File> {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }
}
