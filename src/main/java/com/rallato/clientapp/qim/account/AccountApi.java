/*
 * Drives the current account's bind, unbind and state-report requests and builds the
 * account-scoped storage paths. Bind and unbind wrap a BindAccountTask in an Observable. Local
 * side effects hang off doOnSubscribe and doOnNext, so nothing runs until a caller subscribes. The
 * current account is read from and saved through AccountDbHelper, and changes are announced with
 * ApiHolder.sharedStorage.dispatchAccountChange. The static path helpers key every non-global
 * directory on the identifier and company id of the account cached at the moment of the call.
 */
package com.rallato.clientapp.qim.account;

import android.support.annotation.NonNull;

import androidx.work.WorkManager;

import com.rallato.clientapp.qim.api.account.bean.QAccount;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.account.task.BindAccountParam;
import com.rallato.clientapp.qim.account.task.BindAccountTask;
import com.rallato.clientapp.qim.account.task.ReportUserProcessParam;
import com.rallato.clientapp.qim.account.task.ReportUserProcessTask;
import com.rallato.clientapp.qim.helper.ActivityForegroundTracker;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.download.DownloadCache;
import com.rallato.clientapp.qim.http.upload.PatchUploadManager;
import com.rallato.clientapp.qim.storage.DbManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 账号变更
 */
public class AccountApi {

    /**
     * 绑定账号
     */
    public Observable<Boolean> bindAccount(@NonNull String companyId, @NonNull String identifier, @NonNull String token) {
        // Binding sends type 1 and unBindAccount sends type 0; the type also ends up in the task
        // name, for example QBindAccountTask_1.
        BindAccountParam param = new BindAccountParam(1);
        // The stream fails with a timeout error when no result arrives within 5 seconds; the
        // doOnSubscribe work below has already run by then.
        return new BindAccountTask(param).toObservable()
                .timeout(5, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> {
                    // Passing false reads only the in-memory cache and skips the database, so
                    // oldAccount is null whenever nothing is cached yet.
                    QAccount oldAccount = AccountDbHelper.loadCurAccount(false);
                    QAccount newAccount = new QAccount(identifier, token, companyId, true);
                    Log.i("QIM.QApiAccount", "start bindAccount ,oldAccount:%s ,newAccount:%s", oldAccount, newAccount);

                    // The new account is saved and marked active at subscription time, before the
                    // server has answered.
                    AccountDbHelper.saveAccount(newAccount);
                    if (oldAccount == null || newAccount.equals(oldAccount)) {
                        Log.i("QIM.QApiAccount", "With the current logged-in user all the time: %s", oldAccount);
                    }

                    // A null oldAccount also counts as a change, so the first bind in a process
                    // runs the full teardown: transfers paused, queued work cancelled, database
                    // closed and notifications cleared, with listeners told last.
                    if (!newAccount.equals(oldAccount)) {
                        DownloadCache.pauseAllDownload();
                        PatchUploadManager.pauseAll();
                        WorkManager.getInstance().cancelAllWork();
                        DbManager.closeDb();
                        ApiHolder.marsHelper.clearNotification();
                        ApiHolder.sharedStorage.dispatchAccountChange(oldAccount, newAccount);
                    }
                    // The face group sync is scheduled on every bind, whether or not the account
                    // changed.
                    ApiHolder.faceApi.scheduleFaceGroupSync();
                })
                .compose(RxSchedulers.ioToMainTransformer())
                .doOnNext((result) -> {// 切换成功
                    // Runs only when the task emits a result; push is registered again for the new
                    // account.
                    ApiHolder.marsHelper.registerPush();

                    // 前台为 1, 后台为 0
                    int isForegroundValue = ActivityForegroundTracker.getInstance().isResumed() ? 1 : 0;
                    // The state report is fire-and-forget: its outcome is only logged, and the
                    // Boolean returned from bindAccount does not wait for it.
                    ApiHolder.pathUtil.reportUserProcess(isForegroundValue)
                            .subscribe(result1 -> {
                                        Log.i("QIM.QApiAccount", "reportUserProcess success, isForegroundValue:%s", isForegroundValue != 0);
                                    }, error -> {
                                        Log.e("QIM.QApiAccount", "reportUserProcess fail, isForegroundValue:%s reportUserProcess error: %s", isForegroundValue != 0, error);
                                    }
                            );
                })
                ;
    }

    /**
     * 解绑当前账号
     */
    public Observable<Boolean> unBindAccount() {
        // getCurAccount may fall back to a database load, so a bound account survives a cleared
        // memory cache.
        QAccount curAccount = AccountDbHelper.getCurAccount();
        Log.i("QIM.QApiAccount", "start unBindAccount ,curAccount:%s", curAccount);

        // Without a bound account the error is returned at once and no task is built.
        if (curAccount == null) {
            return Observable.error(new IllegalStateException("account empty"));
        }
        BindAccountParam param = new BindAccountParam(0);
        // Transfers are paused at subscription, even if the unbind later fails.
        return new BindAccountTask(param).toObservable()
                .timeout(5, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> {
                    // 暂停所有下载
                    DownloadCache.pauseAllDownload();
                    PatchUploadManager.pauseAll();
                    // The device-token deletion runs on its own subscription; its result or error
                    // is only logged and never affects the unbind result.
                    ApiHolder.marsHelper.delReportDeviceToken().subscribe((result) -> {
                        if (result) {
                            Log.i("QIM.QApiAccount", "reqDelReportDeviceToken : " + AccountDbHelper.getIdentifier());
                        } else {
                            Log.i("QIM.QApiAccount", "reqDelReportDeviceToken !");
                        }
                    }, error -> {
                        Log.i("QIM.QApiAccount", "reqReportDeviceToken fail, error: " + error);
                    });
                })
                .doOnNext((result) -> {
                    // 解绑成功
                    Log.i("QIM.QApiAccount", "start unBindAccount success,curAccount:%s ", curAccount);
                    // The local account is cleared only after the server confirmed. The change is
                    // then dispatched with a null new account, which also zeroes the total unread
                    // count in AccountListener.
                    AccountDbHelper.clearAccount();
                    ApiHolder.sharedStorage.dispatchAccountChange(curAccount, null);
                })
                .compose(RxSchedulers.mainThreadTransformer())
                .doOnError((result) -> {
                    // Any failure, including the 5-second timeout, keeps the local account and
                    // registers push again, since the stream ended before doOnNext.
                    Log.i("QIM.QApiAccount", "start unBindAccount fail,curAccount:%s,error=%s", curAccount, result);
                    ApiHolder.marsHelper.registerPush();
                })
                ;
    }

    /**
     * 被动解绑
     */
    public void unBindAccountPassive() {
        // Server-initiated logout: no BindAccountTask is sent and everything runs synchronously on
        // the calling thread.
        QAccount curAccount = AccountDbHelper.getCurAccount();
        Log.i("QIM.QApiAccount", "start unBindAccountPassive success,curAccount:%s ", curAccount);

        DownloadCache.pauseAllDownload();
        PatchUploadManager.pauseAll();
        // Unlike unBindAccount, this cancels all WorkManager work and does not request deletion of
        // the device token.
        WorkManager.getInstance().cancelAllWork();
        // 解绑成功
        AccountDbHelper.clearAccount();
        ApiHolder.sharedStorage.dispatchAccountChange(curAccount, null);
    }

    /**
     * 自动绑定账号
     */
    public Observable<Boolean> bindAccountAuto() {
        // Re-sends a type 1 bind for the stored account without touching local state, and without
        // the timeout used by bindAccount.
        QAccount curAccount = AccountDbHelper.getCurAccount();
        Log.i("QIM.QApiAccount", "start bindAccountAuto ,curAccount:%s ", curAccount);

        if (curAccount == null) {
            return Observable.error(new IllegalStateException("account empty"));
        }
        BindAccountParam param = new BindAccountParam(1);
        return new BindAccountTask(param).toObservable()
                .compose(RxSchedulers.mainThreadTransformer())
                ;
    }

    /**
     * 上报用户进程状态
     */
    public Observable<Boolean> reportUserProcess(int type) {
        // The type is passed through unchanged; bindAccount's own report uses 1 for foreground and
        // 0 for background.
        QAccount curAccount = AccountDbHelper.getCurAccount();
        Log.i("QIM.QApiAccount", "start reportUserProcess ,curAccount:%s ", curAccount);

        if (curAccount == null) {
            return Observable.error(new IllegalStateException("account empty"));
        }
        ReportUserProcessParam param = new ReportUserProcessParam(type);
        return new ReportUserProcessTask(param).toObservable()
                .compose(RxSchedulers.mainThreadTransformer())
                ;
    }

    /**
     * qim 目录
     */
    @NonNull
    public static String getQimDir() {
        // Path built from the user id, placed under the app files dir.
        return new File(QimSdk.getApplication().getFilesDir(), QimSdk.getUserId() + "/qim").getAbsolutePath();
    }

    /**
     * 跟路径, 包含账号的company_id和用户唯一标识
     */
    @NonNull
    public static File getDbFile(boolean global, String dbName) {
        // Global databases get a "_g" suffix and live under the global root; for example dbName
        // "msg" with global set gives "/rallato/global/dbs/qim/msg_g".
        return new File(QimSdk.getApplication().getFilesDir(), getAccountSavePath(global) + "dbs/qim/" + dbName + (global ? "_g" : ""));
    }

    /**
     * 下载跟路径, 包含账号的company_id和用户唯一标识
     */
    @NonNull
    public static String getDownloadDir() {
        // With account u1 in company c9 this resolves to "/rallato/u1-c9/download/qim" under the
        // app files directory; the leading slash in the child path still resolves under the
        // parent.
        return new File(QimSdk.getApplication().getFilesDir(), getAccountSavePath(false) + "download/qim").getAbsolutePath();
    }

    /**
     * @return 返回存储跟目录
     */
    @NonNull
    private static String getAccountSavePath(boolean global) {
        // The global root needs no account, so it is returned without a lookup.
        if (global) {
            return "/rallato/global/";
        }
        QAccount curAccount = AccountDbHelper.getCurAccount();
        if (curAccount == null) {
            Log.w("QIM.QApiAccount", "use getAccountSavePath not logged on");
            // Without an account every caller shares "/rallato/empty-0/".
            return String.format("/rallato/%s-%s/", "empty", 0);
        }
        // The identifier comes first, then the company id, for example "/rallato/u1-c9/".
        return String.format("/rallato/%s-%s/", AccountDbHelper.getIdentifier(), AccountDbHelper.getCompanyId());
    }

}
