/*
 * Background WorkManager jobs that push session operations to the server: read receipts, removal,
 * do-not-disturb and pin-to-top. Each enqueue method packs its arguments into Data and calls
 * enqueueReplace with a unique name built from the operation and the session id. The matching
 * worker reads that Data and calls the server method on ApiHolder.session through
 * retryOnHttpException. It then blocks until the call ends. The has* methods ask
 * hasUniqueWorkOrRecent about the same names, so a name format changed in one place must be
 * changed in its pair.
 */
package com.rallato.clientapp.qim.api.session;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

/**
 * 会话相关的后台任务：向服务器提交会话操作
 *
 * */
public class QSessionWorkers extends QWorkersBase {

    /**
     * Sends a read report for the message named by the messageId input.
     */
    public static class ReportReadMsgSessionWork extends QWorkerBase {
        public ReportReadMsgSessionWork(@NonNull Context appContext, @NonNull WorkerParameters params) {
            super(appContext, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            String messageId = getInputData().getString("messageId");
            try {
                // requireNonNull turns a missing input into a NullPointerException, which the
                // catch below turns into failure. blockingSubscribe rethrows a stream error on
                // this worker thread, so the catch also sees errors left after
                // retryOnHttpException.
                ApiHolder.session.reportReadMsgServer(Objects.requireNonNull(messageId))
                        .compose(retryOnHttpException())
                        .blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QSessionWorkFactory", "doWorkImpl, fail=%s", e);
                // A failure result marks the job finished without WorkManager retrying it; the
                // only retries are those inside retryOnHttpException.
                return ListenableWorker.Result.failure();
            }
        }
    }

    public static class RemoveSession extends QWorkerBase {
        public RemoveSession(@NonNull Context appContext, @NonNull WorkerParameters params) {
            super(appContext, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            // Read from the same "sessionId" key that enqueueRemoveSession writes.
            final String sessionId = getInputData().getString("sessionId");
            try {
                ApiHolder.session.removeSessionServer(Objects.requireNonNull(sessionId))
                        .compose(retryOnHttpException())
                        .blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QSessionWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.failure();
            }
        }
    }

    public static class NoDisturbingSession extends QWorkerBase {
        public NoDisturbingSession(@NonNull Context appContext, @NonNull WorkerParameters params) {
            super(appContext, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            Data data = getInputData();
            String sessionId = data.getString("sessionId");
            // A missing "flag" input reads as false, which would send the off state.
            boolean flag = data.getBoolean("flag", false);
            try {
                ApiHolder.session.repNoDisturbingSessionServer(Objects.requireNonNull(sessionId), flag)
                        .compose(retryOnHttpException())
                        .blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QSessionWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.failure();
            }
        }
    }

    public static class OnTopSession extends QWorkerBase {
        public OnTopSession(@NonNull Context appContext, @NonNull WorkerParameters params) {
            super(appContext, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            Data data = getInputData();
            String sessionId = data.getString("sessionId");
            // Same default as above: a missing flag sends false to the server.
            boolean flag = data.getBoolean("flag", false);
            try {
                ApiHolder.session.reqOnTopSessionServer(Objects.requireNonNull(sessionId), flag)
                        .compose(retryOnHttpException())
                        .blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QSessionWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.failure();
            }
        }
    }

    public QSessionWorkers() {
    }

    /**
     * The unique name is per session, for example "noDisturbingSessionWork_s42" for session "s42",
     * so work for different sessions never shares a name.
     */
    static void enqueueNoDisturbingSession(@NonNull String sessionId, boolean value) {
        Data.Builder data = new Data.Builder();
        data.putString("sessionId", sessionId);
        data.putBoolean("flag", value);
        enqueueReplace(String.format("noDisturbingSessionWork_%s", sessionId),
                NoDisturbingSession.class, data);
    }

    /**
     * Builds "onTopSessionWork_<sessionId>", the name hasOnTopSessionWork checks.
     */
    static void enqueueOnTopSession(@NonNull String sessionId, boolean flag) {
        Data.Builder data = new Data.Builder();
        data.putString("sessionId", sessionId);
        data.putBoolean("flag", flag);
        enqueueReplace(String.format("onTopSessionWork_%s", sessionId), OnTopSession.class, data);
    }

    /**
     * True while pin work for this session is queued, running or recent, as judged by
     * hasUniqueWorkOrRecent.
     */
    public static boolean hasOnTopSessionWork(@NonNull String sessionId) {
        return hasUniqueWorkOrRecent(String.format("onTopSessionWork_%s", sessionId));
    }

    public static boolean hasRemoveSessionWork(@NonNull String sessionId) {
        return hasUniqueWorkOrRecent(String.format("removeSessionWork_%s", sessionId));
    }

    /**
     * Only the session id is sent; the name matches hasRemoveSessionWork.
     */
    static void enqueueRemoveSession(@NonNull String sessionId) {
        Data.Builder data = new Data.Builder();
        data.putString("sessionId", sessionId);
        enqueueReplace(String.format("removeSessionWork_%s", sessionId), RemoveSession.class, data);
    }

    /**
     * The name is keyed by session, not message, so a later report for the same session goes under
     * the same name as an earlier one.
     */
    static void enqueueReportReadMsg(@NonNull String sessionId, String messageId) {
        Data.Builder data = new Data.Builder();
        data.putString("sessionId", sessionId);
        data.putString("messageId", messageId);
        enqueueReplace(String.format("reportReadMsgSessionWork_%s", sessionId), ReportReadMsgSessionWork.class, data);
    }

    /**
     * Must build the same string as enqueueNoDisturbingSession, or it never finds that work.
     */
    public static boolean hasNoDisturbingSessionWork(@NonNull String sessionId) {
        return hasUniqueWorkOrRecent(String.format("noDisturbingSessionWork_%s", sessionId));
    }
}
