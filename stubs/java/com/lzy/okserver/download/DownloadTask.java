package com.lzy.okserver.download;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkServer's download task: fetches the url into folder/fileName on OkDownload's
 * threads, resumes a part already on disk with a Range request, keeps its record in
 * DownloadManager and tells its listeners on the main thread.
 */
public class DownloadTask implements Runnable {
    public final Progress progress;
    public final Map<Object, DownloadListener> listeners = Collections.synchronizedMap(new LinkedHashMap<>());

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.request = request;
        // The default folder here is the app's own download directory, unlike OkDownload, whose
        // default folder is a download directory at the root of external storage.
        progress.folder = defaultFolder();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        if (progress.request == null) progress.request = OkGo.<File>get(progress.url);
    }

    private static String defaultFolder() {
        File dir = OkGo.getInstance().getContext().getExternalFilesDir("download");
        return (dir != null ? dir : new File(OkGo.getInstance().getContext().getFilesDir(), "download")).getAbsolutePath();
    }

    public DownloadTask priority(int priority) {
        // Stored but never read here, since OkDownload's FIFO pool runs tasks in arrival order,
        // unlike OkServer.
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Stores the record, so the task can be restored later. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /** Queues the download unless it is queued or running already. */
    public void start() {
        // There is no check that save() was called, unlike OkServer, which throws
        // IllegalStateException then; a finished task is also queued to download again here,
        // whereas OkServer reports its finish or an error instead.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener l : listeners.values()) l.onStart(progress);
        });
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops a queued or running download; the part on disk stays for a later start. */
    public void pause() {
        OkDownload.getInstance().getThreadPool().remove(this);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.speed = 0;
            progress.status = Progress.PAUSE;
            postProgress();
        }
    }

    @Override
    public void run() {
        if (progress.status != Progress.WAITING) return;
        if (progress.fileName == null || progress.fileName.isEmpty()) {
            // The name comes only from the url's last path segment, unlike OkServer, which first
            // looks for a name in the response's Content-Disposition header.
            String path = progress.url.split("\\?")[0];
            progress.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        File folder = new File(progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long start = file.exists() && progress.currentSize > 0 ? Math.min(file.length(), progress.currentSize) : 0;
        progress.status = Progress.LOADING;
        Map<String, String> range = new LinkedHashMap<>();
        if (start > 0) range.put("Range", "bytes=" + start + "-");
        try (Response response = OkGo.getInstance().getOkHttpClient()
                .newCall(progress.request.buildRequest(range)).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            boolean append = response.code() == 206;
            if (!append) start = 0;
            progress.currentSize = start;
            progress.totalSize = body.contentLength() < 0 ? -1 : start + body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                long lastReport = 0, lastSize = start;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (progress.status != Progress.LOADING) return;
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= OkGo.REFRESH_TIME) {
                        progress.speed = lastReport == 0 ? 0 : (progress.currentSize - lastSize) * 1000 / (now - lastReport);
                        lastReport = now;
                        lastSize = progress.currentSize;
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                        postProgress();
                    }
                }
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.speed = 0;
            progress.status = Progress.FINISH;
            update();
            HttpUtils.runOnUiThread(() -> {
                for (DownloadListener l : listeners.values()) {
                    l.onProgress(progress);
                    l.onFinish(file, progress);
                }
            });
        } catch (Exception e) {
            if (progress.status != Progress.LOADING) return;
            progress.speed = 0;
            progress.status = Progress.ERROR;
            progress.exception = e;
            update();
            HttpUtils.runOnUiThread(() -> {
                for (DownloadListener l : listeners.values()) {
                    l.onProgress(progress);
                    l.onError(progress);
                }
            });
        }
    }

    private void update() {
        DownloadManager.getInstance().replace(progress);
    }

    private void postProgress() {
        update();
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener l : listeners.values()) l.onProgress(progress);
        });
    }
}
