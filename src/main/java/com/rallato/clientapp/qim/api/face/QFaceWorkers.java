/*
 * Defines the two background jobs that face sync runs as, plus their enqueue helpers. Both enqueue
 * with KEEP under unique names, "faceGroupList" for the group list and "faceGroupId_" plus the id
 * for each group, so a request made while one is unfinished is dropped. Each worker blocks on the
 * QFaceApiImpl call with retryOnHttpException applied and returns successWithTimestamp, or
 * Result.failure on any exception, which WorkManager does not retry.
 */
package com.rallato.clientapp.qim.api.face;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

public class QFaceWorkers extends QWorkersBase {

    static void enqueueFaceSync(@NonNull String faceGroupId, int currentVersion) {
        Data.Builder builder = new Data.Builder();
        builder.putString("faceGroupId", faceGroupId);
        builder.putInt("version", currentVersion);
        // Because of KEEP, a newer version for a group with an unfinished job is discarded and the
        // queued job keeps its old version.
        QWorkersBase.enqueueKeep(String.format("faceGroupId_%s", faceGroupId), FaceList.class, builder);
    }

    static void enqueueFaceGroupSync() {
        QWorkersBase.enqueueKeep("faceGroupList", FaceGroupList.class, new Data.Builder());
    }

    public static class FaceList extends QWorkersBase.QWorkerBase {

        public FaceList(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public Result doWorkImpl() {
            try {
                String faceGroupId = getInputData().getString("faceGroupId");
                // The default 0 applies only when the key is missing; enqueueFaceSync always
                // writes it. A missing group id makes requireNonNull throw, which ends in failure.
                int version = getInputData().getInt("version", 0);
                ApiHolder.faceApi.fetchFaces(Objects.requireNonNull(faceGroupId), version)
                        .compose(QWorkersBase.retryOnHttpException()).blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QFaceWorkers", "doWorkImpl, fail=%s", e);
                return Result.failure();
            }
        }
    }

    public static class FaceGroupList extends QWorkersBase.QWorkerBase {

        public FaceGroupList(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWorkImpl() {
            try {
                // Persisting the group list and queuing per-group FaceList jobs both happen inside
                // syncFaceGroups.
                ApiHolder.faceApi.syncFaceGroups().compose(QWorkersBase.retryOnHttpException()).blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QFaceWorkers", "doWorkImpl, fail=%s", e);
                return Result.failure();
            }
        }
    }

}
