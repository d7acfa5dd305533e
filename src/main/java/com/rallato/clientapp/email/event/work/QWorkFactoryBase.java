/*
 * Shared base for the email background jobs. Static helpers build one-shot WorkManager requests
 * that require a network connection and are stamped with the current user and company ids from the
 * login helper. There is also a retry transformer for the jobs' Rx chains and a worker base class.
 * The worker checks the stamp before running the subclass's doWorkImpl, so a job queued under one
 * user or company does not run after the login changes.
 */
package com.rallato.clientapp.email.event.work;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallato.newlogin.api.common.IBaseHelperProvide;

import io.reactivex.ObservableTransformer;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * workManager工厂基类.
 */
@SuppressWarnings({"WeakerAccess"})
public abstract class QWorkFactoryBase {
    /**
     * 简单入队列
     */
    protected static void enqueue(@NonNull String uniqueWorkName, @NonNull Class<? extends ListenableWorker> workerClass, Data.Builder builder) {
        // KEEP means that while unique work with this name is still pending or running, the new
        // request is dropped.
        enqueueWork(true, uniqueWorkName, workerClass, builder, ExistingWorkPolicy.KEEP);
    }

    /**
     * 入队列
     */
    protected static OneTimeWorkRequest enqueueWork(boolean enqueueUnique, @NonNull String uniqueWorkName, @NonNull Class<? extends ListenableWorker> workerClass, Data.Builder builder, ExistingWorkPolicy policy) {
        IBaseHelperProvide qIMBaseLoginHelper = IBaseHelperProvide.Companion.getInstance();

        // QWorkerBase.doWork checks these ids again before the job body runs.
        builder.putString("global_cur_userId", qIMBaseLoginHelper.getUserId());
        builder.putString("global_cur_companyId", qIMBaseLoginHelper.getCompanyId());


        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(workerClass);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        requestBuilder.setConstraints(constraintsBuilder.build());

        ((OneTimeWorkRequest.Builder) requestBuilder).setInputData(builder.build());
        OneTimeWorkRequest workRequest = requestBuilder.build();

        // With enqueueUnique false the request is only built and returned, and the caller must
        // enqueue it.
        if (enqueueUnique) {
            enqueueUnique(uniqueWorkName, policy, workRequest);
        }

        return workRequest;
    }

    protected static void enqueueUnique(@NonNull String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest workRequest) {
        WorkManager.getInstance().enqueueUniqueWork(uniqueWorkName, policy, workRequest);
    }


    /**
     * 重试
     */
    @NonNull
    protected static <T> ObservableTransformer<T, T> retryTransformer() {
        return observable -> {
            // A one-element array lets the lambda change the count. A fresh counter is made each
            // time the transformer is applied to a chain.
            final int[] count = {0};
            return observable.retry(throwable -> {
                // The count rises on every error. Errors one to three see 0, 1 and 2 and may
                // retry, and the fourth sees 3 and stops, so a chain gets at most four attempts.
                // The one-second sleep runs before the type test, so a non-retryable error among
                // the first three also waits a second before failing.
                if (count[0]++ >= 3) return false;
                SystemClock.sleep(1000);
                return throwable instanceof TimeoutException
                        || throwable instanceof HttpException
                        || throwable instanceof SocketTimeoutException;
            });
        };
    }


    protected abstract static class QWorkerBase extends Worker {
        public QWorkerBase(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public final Result doWork() {
            final Data inputData = getInputData();
            String inputUserId = inputData.getString("global_cur_userId");
            String inputCompanyId = inputData.getString("global_cur_companyId");
            IBaseHelperProvide qIMBaseLoginHelper = IBaseHelperProvide.Companion.getInstance();
            // A job stamped with ids other than those of the current login fails without running
            // doWorkImpl.
            if (!qIMBaseLoginHelper.getUserId().equals(inputUserId) || !qIMBaseLoginHelper.getCompanyId().equals(inputCompanyId)) {
                Log.i("QIM.QWorkFactoryBase", "doWork, fail=not match userId or CompanyId");
                return Result.failure();
            }

            return doWorkImpl();
        }

        @NonNull
        public abstract Result doWorkImpl();
    }
}
