/*
 * Uploads one file as numbered byte-range patches sent over parallel HTTP requests, then asks the
 * server to complete the upload. run() builds or reloads the patch plan and uploadId in
 * collectRequest, starts requests through exeRequest, and blocks on a CountDownLatch until every
 * pending patch has ended or pause() drains it. Each request callback calls exeRequest again to
 * start the next waiting patch. The patch list (JSON in progress.extra3) and the uploadId
 * (progress.extra2) are written back to UploadManager, so a later run resends only unfinished
 * patches.
 */
package com.rallato.clientapp.qim.http.upload;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.error.ApiException;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.qim.helper.CryptoUtils;
import com.rallato.clientapp.qim.helper.ImConfig;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.http.bean.QIApiBean;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.tencent.mars.xlog.Log;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

/**
 * 分片上传任务
 */
public class QUploadPatchTask extends UploadTask<QServerStatusBean<String>> {
    private static final String TAG = "QIM.QUploadPatchTask";

    /**
     * 同一个任务的http并发请求计数上限
     */
    private static final int MAX_EXE_COUNT = 3;
    /**
     * Target patch size, 500 × 1024 = 512,000 bytes. The file length divided by this value gives
     * the patch count before the MAX_PATCH_COUNT cap.
     */
    private static final int MIN_PATCH_LENGTH = 500 * 1024;
    /**
     * For files of 200 × MIN_PATCH_LENGTH bytes or more, the count stays at 200 and each patch
     * grows larger instead.
     */
    private static final int MAX_PATCH_COUNT = 200;

    // 服务端返回的重试错误码
    private static final int FILEHUB_SINGLE_RETRY = 3101002;
    /**
     * FILEHUB_ALL_RETRY makes the task wipe its saved plan and uploadId. FILEHUB_SINGLE_RETRY only
     * resends the one patch, or repeats the completion call.
     */
    private static final int FILEHUB_ALL_RETRY = 3101003;

    private File file;
    private String uploadFileType;
    private String sessionId;
    /**
     * URL-encoded name, sent both as the multipart file name and to reqFileGenUploadId.
     */
    private String fileName;
    /**
     * Server handle for this upload. It is used in every patch URL and in the completion call, and
     * is persisted in progress.extra2.
     */
    private String uploadId;
    private List<PatchRequestWrap> patchRequestWraps;
    /**
     * Holds one count for each patch not yet FINISH when a run starts. Each patch success or error
     * counts it down once, and pause() drains it so run() wakes.
     */
    private CountDownLatch latch;
    /**
     * Shared by collectRequest, pause and setStatus7Save to read and write the patch list JSON.
     */
    private Gson gson = new Gson();

    /**
     * 当前正在执行的分片请求数
     */
    private int exeCount;

    /**
     * run() never sends the POST to an empty URL that is handed to the superclass; each patch
     * builds its own request. totalSize is taken from the file length only in this constructor.
     */
    QUploadPatchTask(@NonNull String tag, @NonNull String filePath, @NonNull String uploadFileType, @NonNull String sessionId) {
        super(tag, OkGo.post(""));
        exeCount = 0;
        patchRequestWraps = null;
        init(filePath, uploadFileType, sessionId);
        progress.totalSize = file.length();
    }

    /**
     * Resumes from a persisted Progress: totalSize keeps its saved value, and collectRequest later
     * reads the patch plan and uploadId from the extras.
     */
    QUploadPatchTask(Progress progress, @NonNull String filePath, @NonNull String uploadFileType, @NonNull String sessionId) {
        super(progress);
        exeCount = 0;
        init(filePath, uploadFileType, sessionId);
    }

    private void init(@NonNull String filePath, @NonNull String uploadFileType, @NonNull String sessionId) {
        file = new File(filePath);
        this.uploadFileType = uploadFileType;
        this.sessionId = sessionId;

        fileName = QimUtils.urlEncode(file.getName());
        // When the encoded name is longer than 120 characters, the raw name is cut in the middle
        // to fit 150 pixels, measured with a default TextPaint, and then encoded again.
        if (fileName.length() > 120) {
            fileName = QimUtils.urlEncode(TextUtils.ellipsize(file.getName(), new TextPaint(), 150F, TextUtils.TruncateAt.MIDDLE).toString());
        }
    }

    @Override
    public void run() {
        Log.i(TAG, "upload start,filePath=%s", file.getAbsolutePath());

        // Set before collectRequest, so a pause() during MD5 hashing or the uploadId call is
        // caught by the status check below.
        progress.status = Progress.LOADING;
        postLoading(progress);

        // When collectRequest returns false it has already posted the error. A pause during
        // collectRequest leaves the status other than LOADING, so the run also stops here.
        if (!collectRequest() || progress.status != Progress.LOADING) {
            return;
        }

        exeRequest();

        // 等待所有分片请求结束或任务被暂停
        try {
            // Blocks this worker thread. An interrupt is only printed, and the result check below
            // runs anyway.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean allFinish = true;

        for (PatchRequestWrap patchRequestWrap : patchRequestWraps) {
            // An empty patch list, as a zero-length file produces, leaves allFinish true, so
            // completion is requested straight away.
            allFinish &= (patchRequestWrap.status == Progress.FINISH);
        }

        Log.i(TAG, "upload start complete,allFinish=%s,task status=%s", allFinish, progress.status);
        // A paused task posts Canceled even when every patch has finished; completion is requested
        // only for a task that is not paused.
        if (progress.status != Progress.PAUSE) {
            if (allFinish) {
                // Allows two extra completion attempts on FILEHUB_SINGLE_RETRY, so at most three
                // calls in all.
                exeComplete(2);
            } else {
                postOnError(progress, new IOException("upload fail"));
            }
        } else {
            postOnError(progress, new ApiException("Canceled"));
            Log.i(TAG, "upload start complete canceled");
        }
    }

    /**
     * 读取或按文件大小生成分片信息，并获取服务端返回的uploadId
     *
     * @return 是否可以执行 false:获取uploadId失败
     */
    private boolean collectRequest() {
        Log.i(TAG, "get patchInfo");
        // A saved plan is reused as it is. Unreadable JSON is ignored and leaves the list null, so
        // a new plan is built below.
        String json = (String) progress.extra3;
        if (!TextUtils.isEmpty(json)) {
            try {
                patchRequestWraps = gson.fromJson(json, new TypeToken<List<PatchRequestWrap>>() {
                }.getType());
            } catch (Exception ignored) {
            }

            Log.i(TAG, "get patchInfo,local found=%s", patchRequestWraps);
        }

        long totalFileLength = file.length();
        // Example: 1,100,001 / 512,000 = 2 patches of 550,000 bytes. A 1,073,741,824-byte file
        // gives 2097, which is capped to 200 patches of 5,368,709 bytes.
        int patchCount = (int) Math.min(Math.max(totalFileLength / MIN_PATCH_LENGTH, 1), MAX_PATCH_COUNT);
        int patchLength = (int) (file.length() / patchCount);

        if (patchRequestWraps == null || patchRequestWraps.isEmpty()) {
            patchRequestWraps = new ArrayList<>(patchCount);
            // Runs one step past patchCount so the last entry holds what integer division left
            // over. For 1,100,001 bytes, entries start at 0 and 550,000 with 550,000 bytes each,
            // and a third starts at 1,100,000 with 1 byte. Zero-length entries are dropped, so an
            // empty file yields an empty list.
            for (int i = 0; i < patchCount + 1; i++) {
                PatchRequestWrap wrap = new PatchRequestWrap();
                // Patch numbers start at 1 and are sent in the patch URL.
                wrap.num = i + 1;
                // i * patchLength is computed as long so offsets past 2 GB stay correct.
                wrap.start = (long) i * patchLength;
                if (i == patchCount) {
                    wrap.length = totalFileLength - wrap.start;
                } else {
                    wrap.length = patchLength;
                }

                if (wrap.length > 0) {
                    patchRequestWraps.add(wrap);
                }
            }

            // Stored in the Progress extras here; the replace call at the end of this method
            // writes it to the database.
            progress.extra3 = gson.toJson(patchRequestWraps);
            Log.i(TAG, "get patchInfo,local not found=%s", patchRequestWraps);
        }

        Log.i(TAG, "get uploadId");
        uploadId = (String) progress.extra2;
        // Only a missing uploadId triggers MD5 hashing and the server call, so a resumed task
        // keeps its earlier upload session.
        if (TextUtils.isEmpty(uploadId)) {
            try {
                Log.i(TAG, "get uploadId,local not found");
                Log.i(TAG,"get uploadId,create md5,start %s",System.currentTimeMillis());
                String fileMd5;
                try {
                    fileMd5 = CryptoUtils.md5OfFile(file);
                } catch (Exception e) {
                    // A failed hash does not stop the upload; an empty MD5 string is sent instead.
                    fileMd5 = "";
                    Log.e(TAG, "get uploadId,create md5,fail=%s", e);
                }
                Log.i(TAG, "get uploadId,create md5,end %s,result=%s",System.currentTimeMillis(), fileMd5);

                // blockingFirst waits on this worker thread for the first value. Any failure goes
                // to the catch below, which posts the error and makes run() stop.
                uploadId = ApiHolder.session.reqFileGenUploadId(uploadFileType, sessionId, fileName,
                        String.valueOf(patchLength), String.valueOf(totalFileLength),fileMd5).blockingFirst();
                Log.i(TAG, "get uploadId,server=%s", uploadId);
            } catch (Exception e) {
                postOnError(progress, e);
                Log.i(TAG, "get uploadId,fail=%s", e);
                return false;
            }

            progress.extra2 = uploadId;
        } else {
            Log.i(TAG, "get uploadId,local=%s", uploadId);
        }

        int needExeRequestCount = 0;
        for (PatchRequestWrap patchRequestWrap : patchRequestWraps) {
            // Reattaches the transient back-reference, which Gson does not restore. Every
            // unfinished patch, including one saved as ERROR or LOADING, becomes WAITING and can
            // be sent again.
            patchRequestWrap.task = this;
            if (patchRequestWrap.status != Progress.FINISH) {
                patchRequestWrap.status = Progress.WAITING;

                needExeRequestCount++;
            }
        }

        Log.i(TAG, "needExeRequestCount=%s", needExeRequestCount);
        // Counts only unfinished patches; when there are none, run() passes the await at once.
        latch = new CountDownLatch(needExeRequestCount);
        UploadManager.getInstance().replace(progress);

        return true;
    }

    /**
     * Starts WAITING patches while exeCount is at most MAX_EXE_COUNT and the task is LOADING. It
     * holds the task's monitor, so calls made from patch callbacks at the same time cannot start
     * one patch twice. Each callback decrements exeCount and calls this again, which keeps
     * requests going until no WAITING patch remains.
     */
    private synchronized void exeRequest() {
        if (progress.status != Progress.LOADING) {
            Log.i(TAG, "exeRequest pause");
            return;
        }

        Gson gson = new Gson();

        if (exeCount <= MAX_EXE_COUNT) {
            Log.i(TAG, "exeRequest start,exeCount=%s", exeCount);
        } else {
            Log.i(TAG, "exeRequest start,exeCount MAX=%s", exeCount);
            return;
        }

        for (PatchRequestWrap patchRequestWrap : patchRequestWraps) {
            if (exeCount <= MAX_EXE_COUNT) {
                // ERROR patches are skipped for the rest of this run; only the next run's
                // collectRequest puts them back to WAITING.
                if (patchRequestWrap.status != Progress.LOADING && patchRequestWrap.status != Progress.ERROR && patchRequestWrap.status != Progress.FINISH) {
                    // Marked LOADING before enqueueing, so a fast callback's status is not
                    // overwritten. Because exeRequest is synchronized, a callback cannot re-enter
                    // and start this same patch again in the meantime.
                    patchRequestWrap.status = Progress.LOADING;
                    exeCount++;
                    // Executing with a callback sends the request asynchronously, so the loop
                    // moves on and the result arrives later in onSuccess or onError.
                    patchRequestWrap.getRequest().adapt().execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            Log.i(TAG, "exeRequest success，result=%s", body);
                            QServerStatusBean patchRequest;
                            try {
                                // A body that is not valid JSON, or is empty, is handled like a
                                // transport failure through onError.
                                patchRequest = gson.fromJson(body, QServerStatusBean.class);
                            } catch (JsonParseException e) {
                                patchRequest = null;
                            }
                            if (patchRequest == null) {
                                response.setException(new IllegalStateException("patchRequestWrap error"));
                                onError(response);
                            } else {
                                int errorCode = patchRequest.errorCode;
                                if (errorCode == 0) {
                                    Log.i(TAG, "exeRequest success=%s", patchRequestWrap);
                                    // FINISH is persisted before the count-down, so a resumed task
                                    // does not resend this patch.
                                    patchRequestWrap.setStatus7Save(Progress.FINISH);
                                    latch.countDown();
                                    // exeCount is changed only under the task's monitor, the same
                                    // lock exeRequest holds.
                                    synchronized (QUploadPatchTask.this) {
                                        exeCount--;
                                    }
                                    exeRequest();
                                } else if (errorCode == FILEHUB_ALL_RETRY) {
                                    // pause7Remove stops the task and wipes the saved plan and
                                    // uploadId, so the next start builds both again. The latch is
                                    // settled by pause() instead of a count-down here.
                                    patchRequestWrap.setStatus7Save(Progress.ERROR);
                                    pause7Remove();
                                } else if (errorCode == FILEHUB_SINGLE_RETRY) {
                                    // The patch returns to WAITING with its progress reset, so the
                                    // exeRequest call below sends it again. The latch is not
                                    // counted down because the patch is still pending.
                                    patchRequestWrap.setStatus7Save(Progress.WAITING);
                                    patchRequestWrap.currentSize = 0;

                                    synchronized (QUploadPatchTask.this) {
                                        exeCount--;
                                    }
                                    exeRequest();
                                } else {
                                    // Any other non-zero code is wrapped in a ServerException and
                                    // ends this patch through onError.
                                    response.setException(new ServerException(errorCode, patchRequest.errorMsg));
                                    onError(response);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.i(TAG, "exeRequest fail=%s,%s", response.getException(), patchRequestWrap);
                            // Marks the patch ERROR and counts the latch down, so run() can finish
                            // waiting and then reports the upload as failed.
                            patchRequestWrap.setStatus7Save(Progress.ERROR);
                            latch.countDown();
                            synchronized (QUploadPatchTask.this) {
                                exeCount--;
                            }
                            exeRequest();
                        }
                    });
                }
            } else {
                return;
            }
        }
    }

    /**
     * 发送完成
     */
    private void exeComplete(int retryCount) {
        // Asks the server to assemble the uploaded patches. retryCount falls from 2 to 1 to 0 on
        // FILEHUB_SINGLE_RETRY, after which the error is posted.
        Log.i(TAG, "upload start complete start,retryCount=%s", retryCount);

        try {
            QServerStatusBean<String> fileComplete = ApiHolder.session.reqFileComplete(uploadId).blockingFirst();
            Log.i(TAG, "upload start complete success,fileComplete=%s", fileComplete);
            postOnFinish(progress, fileComplete);
        } catch (Throwable e) {
            Log.i(TAG, "upload start complete fail=%s", e);

            // A RuntimeException is replaced by its cause, so a ServerException wrapped inside it
            // is matched by the code checks below.
            if (e instanceof RuntimeException) {
                e = e.getCause();
            }

            if (e instanceof ServerException) {
                int errorCode = ((ServerException) e).code;
                if (errorCode == FILEHUB_ALL_RETRY) {
                    // Wipes the saved plan and uploadId and drops the task from OkUpload, so a new
                    // start generates both again.
                    clearTaskLocal();
                    postOnError(progress, e);
                } else if (errorCode == FILEHUB_SINGLE_RETRY) {
                    if (retryCount > 0) {
                        exeComplete(retryCount - 1);
                    } else {
                        postOnError(progress, e);
                    }
                } else {
                    postOnError(progress, e);
                }
            } else {
                postOnError(progress, e);
            }
        }
    }

    /**
     * Nulls both extras, empties the in-memory list, persists the Progress and removes the task
     * under its tag from OkUpload.
     */
    private void clearTaskLocal() {
        progress.extra2 = null;
        progress.extra3 = null;

        if (patchRequestWraps != null) {
            patchRequestWraps.clear();
        }

        UploadManager.getInstance().replace(progress);
        OkUpload.getInstance().removeTask(progress.tag);
    }

    @Override
    public void pause() {
        super.pause();

        // Draining the latch wakes a run() blocked in await. Without a latch, collectRequest has
        // not finished, so Canceled is posted here.
        if (latch != null) {
            while (latch.getCount() > 0) {
                latch.countDown();
            }
        } else {
            postOnError(progress, new ApiException("Canceled"));
        }

        // Unfinished patches go back to WAITING with their progress set to zero and the list is
        // saved, so a resume sends each of them in full.
        if (patchRequestWraps != null) {
            for (PatchRequestWrap patchRequestWrap : patchRequestWraps) {
                if (patchRequestWrap.status != Progress.FINISH) {
                    patchRequestWrap.status = Progress.WAITING;
                    patchRequestWrap.currentSize = 0;
                }
            }

            progress.extra3 = gson.toJson(patchRequestWraps);
            UploadManager.getInstance().replace(progress);
        }
    }

    /**
     * Pauses first, then removes the saved plan, the uploadId and the task itself.
     */
    private void pause7Remove() {
        pause();

        clearTaskLocal();
    }

    /**
     * Sets ERROR and stores the cause, persists them, then calls onProgress and onError of each
     * listener on the UI thread.
     */
    private void postOnError(Progress progress, Throwable throwable) {
        progress.speed = 0;
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<QServerStatusBean<String>> listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onError(progress);
            }
        });
    }

    private void postLoading(Progress progress) {
        // Task progress is the sum of every patch's currentSize. Example: patches that have sent
        // 550,000 and 200,000 bytes give 750,000 / 1,100,001 ≈ 0.68.
        long totalCurrentSize = 0;
        if (patchRequestWraps != null) {
            for (PatchRequestWrap patchRequestWrap : patchRequestWraps) {
                totalCurrentSize += patchRequestWrap.currentSize;
            }
        }
        progress.currentSize = totalCurrentSize;
        progress.fraction = (progress.currentSize * 1.0f) / progress.totalSize;

        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<QServerStatusBean<String>> listener : listeners.values()) {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * Sets FINISH with fraction 1, persists it, then passes the server reply to each listener's
     * onFinish on the UI thread.
     */
    private void postOnFinish(Progress progress, QServerStatusBean<String> t) {
        progress.speed = 0;
        progress.fraction = 1.0f;
        progress.status = Progress.FINISH;
        updateDatabase(progress);
        HttpUtils.runOnUiThread(() -> {
            for (UploadListener<QServerStatusBean<String>> listener : listeners.values()) {
                listener.onProgress(progress);
                listener.onFinish(t, progress);
            }
        });
    }

    /**
     * Updates the persisted row for this tag with values built from the progress fields.
     */
    private void updateDatabase(Progress progress) {
        ContentValues contentValues = Progress.buildUpdateContentValues(progress);
        UploadManager.getInstance().update(contentValues, progress.tag);
    }

    /**
     * One byte range of the file plus its upload state. Gson stores every field except the
     * transient task in progress.extra3, and task must be set before getRequest or setStatus7Save
     * is called.
     */
    private static class PatchRequestWrap implements QIApiBean {
        int num;
        long start;
        long length;
        /**
         * Bytes of this patch sent so far, taken from the request's upload progress and summed by
         * postLoading.
         */
        long currentSize;
        /**
         * 初始状态为等待中
         */
        int status = Progress.WAITING;
        /**
         * Back-reference to the owning task. Gson skips it because it is transient, and
         * collectRequest sets it again after each load.
         */
        transient QUploadPatchTask task;

        /**
         * Builds a multipart POST whose part streams only the file bytes from start to start +
         * length − 1. The URL is ImConfig.patchUploadUrl formatted with uploadId, length and num,
         * in that order.
         */
        PostRequest<String> getRequest() {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody body = new RequestBody() {
                @Override
                public long contentLength() {
                    // The declared length equals exactly what writeTo sends.
                    return length;
                }

                @Nullable
                @Override
                public MediaType contentType() {
                    return MediaType.parse("");
                }

                @Override
                public void writeTo(@NonNull BufferedSink sink) throws IOException {
                    Source source = null;
                    try {
                        FileInputStream inputStream = new FileInputStream(task.file);
                        // 跳到分片起始位置，而不是把中间数据读出来
                        inputStream.skip(start);
                        source = Okio.source(inputStream);
                        // Okio copies exactly length bytes here and throws EOFException if the
                        // file ends sooner.
                        sink.write(source, length);
                    } finally {
                        // Closing the Okio source also closes the file stream it wraps.
                        Util.closeQuietly(source);
                    }
                }
            };

            builder.addFormDataPart("file", task.fileName, body);
            PostRequest<String> postRequest = (PostRequest<String>) OkGo.<String>post(
                    String.format(ImConfig.patchUploadUrl, task.uploadId, length, num))
                    .upRequestBody(builder.build())
                    .converter(new StringConvert());
            Call call = postRequest.adapt();
            // Registers this Call on the request; the interceptor below checks it and cancels it.
            postRequest.call(call);
            postRequest.uploadInterceptor(progress -> {
                if (call.isCanceled()) {
                    return;
                }

                Progress taskProgress = task.progress;
                // While the task is LOADING, this patch's sent bytes are updated and the
                // whole-task total is posted. In any other state the call is cancelled.
                if (taskProgress.status == Progress.LOADING) {
                    currentSize = progress.currentSize;
                    task.postLoading(taskProgress);
                } else {
                    call.cancel();
                }
            });

            return postRequest;
        }

        /**
         * Each status change rewrites the whole patch list into extra3 and persists the Progress,
         * so a resume sees the latest patch states.
         */
        void setStatus7Save(int status) {
            this.status = status;

            task.progress.extra3 = task.gson.toJson(task.patchRequestWraps);
            UploadManager.getInstance().replace(task.progress);
        }

        @Override
        public String toString() {
            // Used in log lines; currentSize is left out.
            return "PatchRequestWrap{" +
                    "status=" + status +
                    ", num=" + num +
                    ", start=" + start +
                    ", length=" + length +
                    '}';
        }
    }
}
