package com.rallato.clientapp.qim.http.download;

import android.support.annotation.NonNull;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

/**
 * A message file's download; it can start over from the first byte.
 */
public class QDownloadTask extends DownloadTask {

    public QDownloadTask(@NonNull String tag, @NonNull Request<File, ? extends Request> request) {
        super(tag, request);
    }

    /** Starts (or resumes) the download; with restart, what was fetched before is dropped first. */
    public void start(boolean restart) {
        if (restart && progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
            if (progress.fileName != null && progress.folder != null) {
                new File(progress.folder, progress.fileName).delete();
            }
            progress.currentSize = 0;
            progress.fraction = 0;
            progress.status = Progress.NONE;
        }
        start();
    }
}
