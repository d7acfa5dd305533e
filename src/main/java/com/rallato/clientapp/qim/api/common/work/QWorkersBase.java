/*
 * Runs account-bound background jobs through WorkManager. buildAndEnqueue stamps the current user
 * and company ids into the job's input, requires a network (any connected one unless told
 * otherwise) and enqueues the job as unique work under a name with the given conflict policy. When
 * the job runs, QWorkerBase.doWork compares the stamped ids with the signed-in account and skips
 * doWorkImpl on a mismatch, so jobs queued for an earlier account end quietly.
 * successWithTimestamp records a completion time that hasUniqueWorkOrRecent reads, and
 * retryOnHttpException gives workers a bounded retry policy for network calls.
 */
package com.rallato.clientapp.qim.api.common.work;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.ObservableTransformer;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class QWorkersBase {

    public abstract static class QWorkerBase extends Worker {

        public QWorkerBase(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public final Result doWork() {
            Data inputData = getInputData();
            // These keys are only present when the job was built by buildAndEnqueue; a missing key
            // gives null, which never equals the current ids, so such a job is skipped.
            String globalCurUserId = inputData.getString("global_cur_userId");
            String globalCurCompanyId = inputData.getString("global_cur_companyId");
            String curAccountIdentifier = AccountDbHelper.getIdentifier();
            String curAccountCompanyId = AccountDbHelper.getCompanyId();
            if (curAccountIdentifier.equals(globalCurUserId) && curAccountCompanyId.equals(globalCurCompanyId)) {
                return doWorkImpl();
            } else {
                Log.i("QIM.QWorkFactoryBase", "doWork, fail=not match userId or CompanyId,curAccountIdentifier=%s,curAccountCompanyId=%s,globalCurUserId=%s,globalCurCompanyId=%s", curAccountIdentifier, curAccountCompanyId, globalCurUserId, globalCurCompanyId);
                // Reporting success rather than failure means WorkManager neither retries nor
                // marks the job failed; the job is simply dropped for the wrong account.
                return Result.success();
            }

        }

        /**
         * Called only after the account check passes, on the thread WorkManager runs Worker.doWork
         * on, so implementations may block.
         */
        public abstract Result doWorkImpl();

        /**
         * The stored wall-clock time lets hasUniqueWorkOrRecent treat a job that finished moments
         * ago as still present.
         */
        public Result successWithTimestamp() {
            Data.Builder outputData = new Data.Builder();
            outputData.putLong("global_complete_time", System.currentTimeMillis());
            return Result.success(outputData.build());
        }
    }

    /**
     * REPLACE cancels any unfinished work with the same name and schedules this one, while KEEP
     * below leaves existing unfinished work in place and drops the new request.
     */
    protected static void enqueueReplace(@NonNull String workName, @NonNull Class<? extends ListenableWorker> workerClass, Data.Builder builder) {
        buildAndEnqueue(true, workName, workerClass, builder, ExistingWorkPolicy.REPLACE, null);
    }

    protected static void enqueueKeep(@NonNull String workName, @NonNull Class<? extends ListenableWorker> workerClass, Data.Builder builder) {
        buildAndEnqueue(true, workName, workerClass, builder, ExistingWorkPolicy.KEEP, null);
    }

    protected static void enqueueKeepConstrained(@NonNull String workName, @NonNull Class<? extends ListenableWorker> workerClass, Data.Builder builder, @NonNull NetworkType networkType) {
        buildAndEnqueue(true, workName, workerClass, builder, ExistingWorkPolicy.KEEP, networkType);
    }

    /**
     * With enqueue false the request is only built and returned, so a caller can enqueue it later
     * through enqueueWork. The caller's builder is modified: the account keys are added to it.
     */
    protected static OneTimeWorkRequest buildAndEnqueue(boolean enqueue, @NonNull String workName, @NonNull Class<? extends ListenableWorker> workerClass, @NonNull Data.Builder builder, @NonNull ExistingWorkPolicy conflictPolicy, @Nullable NetworkType requiredNetworkType) {
        // These two keys are the ones doWork checks; a caller that puts the same keys has them
        // overwritten here.
        builder.putString("global_cur_userId", AccountDbHelper.getIdentifier());
        builder.putString("global_cur_companyId", AccountDbHelper.getCompanyId());
        if (requiredNetworkType == null) {
            requiredNetworkType = NetworkType.CONNECTED;
        }
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> myUploadWork = new OneTimeWorkRequest.Builder(workerClass);
        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiredNetworkType(requiredNetworkType);
        myUploadWork.setConstraints(constraints.build());
        myUploadWork.setInputData(builder.build());
        final OneTimeWorkRequest workRequest = myUploadWork.build();
        if (enqueue) {
            enqueueWork(workName, conflictPolicy, workRequest);
        }
        return workRequest;
    }

    protected static void enqueueWork(@NonNull String workName, ExistingWorkPolicy conflictPolicy, OneTimeWorkRequest workRequest) {
        // The no-argument getInstance relies on WorkManager having been initialised for the
        // process.
        WorkManager.getInstance().enqueueUniqueWork(workName, conflictPolicy, workRequest);
    }

    /**
     * Blocks the calling thread on the future. Returns true for unfinished work (ENQUEUED,
     * BLOCKED, RUNNING), or for SUCCEEDED work whose stored completion time is under 1000 ms old:
     * done at 10,000 and checked at 10,600 gives 600, so true; checked at 11,200 gives false. A
     * success without a timestamp reads 0 and counts as old. Any exception is logged and yields
     * false.
     */
    protected static boolean hasUniqueWorkOrRecent(@NonNull String uniqueWorkName) {
        try {
            List<WorkInfo> workInfos = WorkManager.getInstance().getWorkInfosForUniqueWork(uniqueWorkName).get();
            for (WorkInfo workInfo : workInfos) {
                WorkInfo.State state = workInfo.getState();
                if (state.equals(WorkInfo.State.ENQUEUED) || state.equals(WorkInfo.State.BLOCKED) || state.equals(WorkInfo.State.RUNNING)) {
                    return true;
                } else if (state == WorkInfo.State.SUCCEEDED) {
                    long showTime = workInfo.getOutputData().getLong("global_complete_time", 0L);
                    if (System.currentTimeMillis() - showTime < 1000L) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("QIM.QWorkFactoryBase", "hasUniqueWorkNameOrShortTerm, fail=%s", e);
        }
        return false;
    }

    @NonNull
    protected static <T> ObservableTransformer<T, T> retryOnHttpException() {
        return upstream -> {
            // Created once per compose call, so every resubscription made by retry shares the same
            // counter.
            int[] retryCount = new int[]{0};
            return upstream.retry(throwable -> {
                Log.i("QIM.QWorkFactoryBase", "retryOnHttpCatException, fail=%s,times=%s", throwable, retryCount[0]);
                // Post-increment: errors seen with counts 0, 1 and 2 may retry, the fourth error
                // stops, giving at most three retries and four attempts in all.
                if (retryCount[0]++ >= 3) {
                    return false;
                }
                // The one-second pause comes before the type check, so even an error that is not
                // retried waits a second before it is passed on.
                SystemClock.sleep(1000L);
                return throwable instanceof TimeoutException || throwable instanceof HttpException || throwable instanceof SocketTimeoutException;
            });
        };
    }
}
