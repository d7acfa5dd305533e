/*
 * Schedules WorkManager jobs that pull a session's messages from the server. enqueueUntilLast
 * records a received message id per session in pendingWorks and enqueues a MsgAutoUntilLast unique
 * work unless one is already waiting. That worker fetches from just past the session's stored
 * anchor. If the recorded id is still ahead of what it got, it posts a fresh enqueueUntilLast 55
 * ms later. enqueueListWork and hasActiveListWork drive a separate per-session MsgListAuto work,
 * and each pair must build its unique work name with the same format.
 */
package com.rallato.clientapp.qim.api.msg;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgAnchorInfo;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class QMsgWorkers extends QWorkersBase {

    /**
     * Holds only the newest received id per unique work name, since put overwrites. Workers read
     * and remove entries from their own threads without the class lock. Being static, the map
     * lives only as long as the process, so a work run after a restart finds no entry and skips
     * its follow-up check.
     */
    private static Map<String, ReceiveMessageId> pendingWorks = new ConcurrentHashMap<>(); // uniqueWorkName -> pending receive messageIdLong

    /**
     * The class-level lock serializes callers, so one call's put, state check and enqueue do not
     * interleave with another's. The future's get blocks the calling thread while WorkManager is
     * queried.
     */
    synchronized static void enqueueUntilLast(boolean manualDispatchMsgUnreadCounts, @NonNull String sessionId, long receiveMessageIdLong) {
        Data.Builder data = new Data.Builder();
        data.putBoolean(MsgAutoUntilLast.k_manualDispatchMsgUnreadCounts, manualDispatchMsgUnreadCounts);
        data.putString(MsgAutoUntilLast.k_sessionId, sessionId);
        data.putLong(MsgAutoUntilLast.k_receiveMessageIdLong, receiveMessageIdLong);

        // For sessionId s1 this gives msgAutoUntilLastWork_s1. MsgAutoUntilLast rebuilds the same
        // name to find its pendingWorks entry, so both formats must stay identical.
        String uniqueWorkName = String.format("msgAutoUntilLastWork_%s", sessionId);

        ReceiveMessageId receiveMessageId = new ReceiveMessageId(receiveMessageIdLong);
        // Recorded before the early return below, so a waiting work that has not fetched yet still
        // has the newest id to compare against when it finishes.
        pendingWorks.put(uniqueWorkName, receiveMessageId);

        Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast put work, receiveMessageIdLong=%s", receiveMessageId.messageIdLong);

        // 工作未排队时，才排队
        boolean running = false;
        try {
            List<WorkInfo> wis = WorkManager.getInstance().getWorkInfosForUniqueWork(uniqueWorkName).get();
            for (WorkInfo wi : wis) {
                WorkInfo.State wft = wi.getState();
                // If a work for this session is pending, this returns without enqueueing: it has not
                // fetched yet, and fetches up to the server's last message. A running one may be past
                // its fetch and its pendingWorks check, so a next work follows it (below).
                if (wft.equals(WorkInfo.State.ENQUEUED)
                    || wft.equals(WorkInfo.State.BLOCKED)) {
                    Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast working return, workInfo=%s", wi);
                    return;
                }
                running |= wft.equals(WorkInfo.State.RUNNING);
            }

            Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast start wort, uniqueWorkName=%s,receiveMessageIdLong=%s,workInfos=%s",
                uniqueWorkName, receiveMessageIdLong, wis);
        } catch (Exception e) {
            // If the lookup fails, running stays false and the work is enqueued with REPLACE.
            Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast put work, fail=%s", e);
        }

        // REPLACE is reached only when no active work was found, so it replaces finished entries
        // only; a running work is appended to, and the next one fetches from what it stored.
        QWorkersBase.buildAndEnqueue(true,
            uniqueWorkName, MsgAutoUntilLast.class, data, running ? ExistingWorkPolicy.APPEND_OR_REPLACE : ExistingWorkPolicy.REPLACE, null);
    }

    /**
     * Reports whether this session's MsgListAuto work is enqueued, blocked or running. Finished,
     * failed or cancelled works count as inactive, and a failed lookup returns false.
     */
    static boolean hasActiveListWork(@NonNull String sessionId) {
        try {
            String uniqueWorkName = String.format("msgListAutoWork_%s", sessionId);

            List<WorkInfo> wis = WorkManager.getInstance().getWorkInfosForUniqueWork(uniqueWorkName).get();
            for (WorkInfo wi : wis) {
                WorkInfo.State wft = wi.getState();
                if (wft.equals(WorkInfo.State.ENQUEUED)
                    || wft.equals(WorkInfo.State.BLOCKED)
                    || wft.equals(WorkInfo.State.RUNNING)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    static void enqueueListWork(@NonNull String sessionId) {
        Data.Builder data = new Data.Builder();
        data.putString(MsgListAuto.k_sessionId, sessionId);

        // Must match the name format in hasActiveListWork, or that check never sees this work.
        String uniqueWorkName = String.format("msgListAutoWork_%s", sessionId);

        QWorkersBase.enqueueKeep(uniqueWorkName, MsgListAuto.class, data);
    }

    private static class ReceiveMessageId {
        long messageIdLong;

        ReceiveMessageId(long messageIdLong) {
            this.messageIdLong = messageIdLong;
        }
    }

    public static class MsgAutoUntilLast extends QWorkersBase.QWorkerBase {
        static final String k_manualDispatchMsgUnreadCounts = "manualDispatchMsgUnreadCounts";
        static final String k_sessionId = "sessionId";
        static final String k_receiveMessageIdLong = "receiveMessageIdLong";

        public MsgAutoUntilLast(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public @NonNull
        ListenableWorker.Result doWorkImpl() {
            Data data = getInputData();

            boolean manualDispatchMsgUnreadCounts = data.getBoolean(k_manualDispatchMsgUnreadCounts, false);
            String sessionId = data.getString(k_sessionId);
            // A missing flag reads as false and a missing id as 0.
            long receiveMessageIdLong = data.getLong(k_receiveMessageIdLong, 0L);

            // A missing sessionId throws here, before the try block, so this method does not catch
            // that exception.
            long sessionMaxEndMessageIdLong = QSessionMsgAnchorInfo.findSessionMaxEndMessageIdLong(Objects.requireNonNull(sessionId));

            // A stored anchor wins over the received id. Anchor 100 with received 150 requests
            // from 101; with no anchor (0 or less), the request starts from 150.
            receiveMessageIdLong = sessionMaxEndMessageIdLong <= 0L
                ? receiveMessageIdLong
                : sessionMaxEndMessageIdLong + 1L;

            Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast,exe reqMessageIdLong=%s", receiveMessageIdLong);

            List<MsgInfo> fromMsgList = new ArrayList<>();
            try {
                // Collects every emitted list into fromMsgList and blocks this worker thread until
                // the stream ends. Because timeout comes before compose, any resubscription by the
                // retry transformer gets its own 5-second limit.
                ApiHolder.msgApi.reqMsgListAutoUntilLastServer(manualDispatchMsgUnreadCounts, Objects.requireNonNull(sessionId), receiveMessageIdLong)
                    .timeout(5L, TimeUnit.SECONDS)
                    .compose(retryOnHttpException())
                    .doOnNext(fromMsgList::addAll)
                    .blockingSubscribe();

                String uniqueWorkName = String.format("msgAutoUntilLastWork_%s", sessionId);
                // 处理 receiveMessageIdLong
                ReceiveMessageId receiveMessageId = pendingWorks.get(uniqueWorkName);
                if (receiveMessageId != null) {
                    // The larger of the first and last ids is the maximum whenever the list is
                    // ordered by id in either direction; an empty result counts as 0.
                    long fromMsgListMaxMessageIdLong = fromMsgList
                        .isEmpty()
                        ? 0L
                        : Math.max(QimUtils.firstOrNull(fromMsgList).getMessageIdInfo().messageIdLong, QimUtils.lastOrNull(fromMsgList).getMessageIdInfo().messageIdLong);
                    // 新消息id 大于 已拉取的最大消息id，就继续自动拉取
                    if (receiveMessageId.messageIdLong > fromMsgListMaxMessageIdLong
                        && receiveMessageId.messageIdLong > receiveMessageIdLong) {
                        // The second test stops a loop. Pending 101 with request 101 and an empty
                        // result gives 101 > 0 but not 101 > 101, so no new work is queued.
                        Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast,then exe receiveMessageIdLong=%s,maxMessageIdLong=%s", receiveMessageId.messageIdLong, fromMsgListMaxMessageIdLong);

                        // 延迟后再排队
                        QimSdk.getMainHandler().postDelayed(() -> {
                            // Posted to QimSdk's handler, this re-enters enqueueUntilLast, which
                            // puts the id back into pendingWorks and reapplies the waiting and
                            // running checks; any exception it throws is dropped.
                            try {
                                QMsgWorkers.enqueueUntilLast(manualDispatchMsgUnreadCounts,
                                    sessionId,
                                    receiveMessageId.messageIdLong);
                            } catch (Exception ignored) {
                            }
                        }, 55L);
                    } else {
                        Log.i("QIM.QMsgWorkFactory", "MsgAutoUntilLast,ignore maxMessageIdLong=%s, receiveMessageIdLong=%s", fromMsgListMaxMessageIdLong, receiveMessageId.messageIdLong);
                    }

                    // The entry is cleared either way, and a new receive puts it back. A receive
                    // arriving between the get and this remove saw this work running and appended one.
                    pendingWorks.remove(uniqueWorkName);
                }

                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QMsgWorkFactory", "doWorkImpl, fail=%s", e);
                // A failed fetch is still reported as success and leaves the pendingWorks entry in
                // place for the next enqueueUntilLast to overwrite; a work appended behind this
                // one still runs.
                return ListenableWorker.Result.success();
            }
        }
    }

    /**
     * Fetches a session's message list with retries and no timeout; unlike MsgAutoUntilLast, it
     * reports failure when the request throws.
     */
    public static class MsgListAuto extends QWorkersBase.QWorkerBase {
        static final String k_sessionId = "sessionId";

        public MsgListAuto(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public @NonNull
        ListenableWorker.Result doWorkImpl() {
            String sessionId = getInputData().getString(k_sessionId);

            try {
                ApiHolder.msgApi.reqMsgListAuto(Objects.requireNonNull(sessionId))
                    .compose(retryOnHttpException())
                    .blockingSubscribe();

                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QMsgWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.failure();
            }
        }
    }
}
