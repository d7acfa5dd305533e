package com.rallato.clientapp.qim.http.download;

import android.support.annotation.NonNull;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * The message file downloads, one task per message (its unique key), kept in OkDownload's task map.
 */
public final class DownloadCache {

    private DownloadCache() {
    }

    /** The message's download task, made for the request when there is none yet. */
    @NonNull
    public static synchronized QDownloadTask obtainTask(@NonNull String key, @NonNull Request<File, ? extends Request> request) {
        DownloadTask task = OkDownload.getInstance().getTask(key);
        if (task instanceof QDownloadTask) {
            return (QDownloadTask) task;
        }
        QDownloadTask created = new QDownloadTask(key, request);
        OkDownload.getInstance().getTaskMap().put(key, created);
        return created;
    }

    /** Pauses every download that is queued or running (e.g. when the account changes). */
    public static void pauseAllDownload() {
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) {
            if (task.progress.status == Progress.WAITING || task.progress.status == Progress.LOADING) {
                task.pause();
            }
        }
    }
}
