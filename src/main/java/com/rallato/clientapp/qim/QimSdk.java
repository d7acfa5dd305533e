/*
 * Process-wide singleton that holds the Application, mode, user id, a uuid and a PushCallback, and
 * runs the startup steps for each process. setApplication must be called before init. init sets
 * the fields and then branches on the process name. Both the main process and the ':qim' process
 * get optional Xlog logging, a connectivity receiver and the MarsServiceImpl registration. Only
 * the main process also registers the activity tracker, creates the ApiClient, boots
 * ClientBootstrap with the static anonymous account info and runs initDone. The static getters
 * read their values from the single instance.
 */
package com.rallato.clientapp.qim;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.account.AccountApi;
import com.rallato.clientapp.qim.push.vendor.PushCallback;
import com.rallato.clientapp.qim.helper.ActivityForegroundTracker;
import com.rallato.clientapp.qim.helper.QNetWatcher;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.remote.service.MarsServiceImpl;
import com.rallato.clientapp.qim.remote.service.MarsServiceNative;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.Random;
import java.util.UUID;

/**
 * sdk入口 ，负责Application ，Listener，mode的保存，和初始化
 */
public final class QimSdk {

    /**
     * The instance holds an Application, which lives as long as the app, so the lint warning about
     * static contexts is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static QimSdk instance;

    /** 整个应用的uuid */
    private String uuid;

    private Handler mainHandler;

    /** 保存Application对象 */
    private Application application;

    /** 保存初始化时 需要返回给api Caller的回调 */
    private PushCallback listener;

    /** 保存模式 */
    private int mode;

    /** 用户id */
    private String userId;

    /**
     * Creates the single instance lazily on the first call; the method lock makes the check and
     * the creation atomic across threads.
     */
    public static synchronized QimSdk getInstance() {
        if (instance == null) {
            synchronized (QimSdk.class) {
                if (instance == null) {
                    instance = new QimSdk();
                }
            }
        }

        return instance;
    }

    private QimSdk() {
        // Bound to the main looper, so work posted through getMainHandler runs on the UI thread
        // whatever thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * If init has not set a uuid (null or empty), this stores a fixed default and returns it, so
     * callers always get a non-empty string.
     */
    public static @NonNull String getUuid() {
        String result = getInstance().uuid;
        if (TextUtils.isEmpty(result)) {
            result = "qzd_qim_233";
            getInstance().uuid = result;
        }
        return result;
    }

    public static String getUserId() {
        return getInstance().userId;
    }

    public static int getMode() {
        return getInstance().mode;
    }

    public static PushCallback getListener() {
        return getInstance().listener;
    }

    public static Handler getMainHandler() {
        return getInstance().mainHandler;
    }

    public void setApplication(@NonNull Application application) {
        this.application = application;
    }

    /** 主体init方法入口 */
    public void init(boolean initLog,
                     int mode, @NonNull String userId, @NonNull String qimIdentifier,
                     @Nullable Runnable initDone, @NonNull PushCallback listener) {

        // Throws before any field is changed when setApplication was not called first. The uuid
        // set next is a name-based UUID of the identifier's bytes, so the same identifier always
        // gives the same uuid.
        if (application == null) throw new IllegalStateException("need init context");
        // 设置全局uuid
        uuid = UUID.nameUUIDFromBytes(qimIdentifier.getBytes()).toString();
        // 设置全局模式 mode
        this.mode = mode;
        // 设置用户id
        this.userId = userId;
        // 设置全局监听器
        this.listener = listener;

        // The process name picks the work. "app" (no ':') is treated as the main process and
        // "app:qim" as the service process. "app:push" matches neither branch and gets only the
        // fields above and the log line.
        String processName = QimUtils.getProcessName(application);
        // 判断进程名 对不同进程做不同的操作
        if (processName.contains(":qim")
                || !processName.contains(":")) {
            // 如果是qim服务进程 || 主进程 则按需初始化log
            if (initLog || processName.contains(":qim")) {
                // The ':qim' process always opens Xlog; the main process opens it only when
                // initLog is true.
                initXlog(application);
            }

            // 初始化网络监听器
            QNetWatcher.registerConnectivityReceiver(application);
            // 注册服务实现
            MarsServiceNative.register(MarsServiceImpl::new);
        }

        if (!processName.contains(":")) {
            // 如果是主进程
            // 注册activity前后台监听器
            ActivityForegroundTracker.register(application);
            // 初始化网络请求类
            ApiClient.ensureInstance();
            // The main looper and application context go to ClientBootstrap. After that, the
            // static accountInfo built in this class's static block is copied into its config.
            ClientBootstrap.init(application.getApplicationContext(), Looper.getMainLooper(), null);
            ClientBootstrap.sdkConfig.accountInfo = accountInfo;
            // initDone runs synchronously on the caller's thread, and only in the main process.
            if (initDone != null)
                initDone.run();
        }
        Log.d("QIM", "QIM Init ,current thread :%s , pid: %s ,processName: %s ", Thread.currentThread(),
                android.os.Process.myPid(), processName);
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    /** 设置log日志文件保存的位置和规则 */
    private static void initXlog(Context context) {
        String processName = QimUtils.getProcessName(context);
        // If the process name cannot be found, nothing is opened and Log keeps its previous
        // implementation.
        if (processName == null) return;
        final String logPath = AccountApi.getQimDir();
        // Log files go to the qim directory with an empty cache path. The file prefix is "QIM" in
        // the main process, and "QIM_" plus the text after ':' in other processes, e.g. "app:qim"
        // gives "QIM_qim".
        final String cachePath = "";

        // init xlog
        Xlog.open(true, 2, Xlog.AppednerModeAsync, cachePath, logPath,
                (processName.contains(":") ? "QIM_" + processName.substring(processName.indexOf(":") + 1) : "QIM"), "");
        // Console output is turned off, so entries go only to the files; setLogImp then routes
        // every Log call through Xlog.
        Xlog.setConsoleLogOpen(false);

        Log.setLogImp(new Xlog());
    }

    // 账号数据
    private static AppLogic.AccountInfo accountInfo;

    // 设置账户随机数
    static {
        // The seed is the current time in whole seconds, so each class load gets a random number
        // paired with the fixed name "anonymous"; init later hands this object to ClientBootstrap.
        Random random = new Random(System.currentTimeMillis() / 1000);
        int rand = random.nextInt();
        accountInfo = new AppLogic.AccountInfo(rand, "anonymous");
    }

}
