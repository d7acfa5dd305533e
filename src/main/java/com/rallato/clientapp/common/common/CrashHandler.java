/*
 * Installs a process-wide handler for uncaught exceptions that writes the full stack trace to the
 * log and then hands the exception on to the default handler that was in place before. The runtime
 * only calls uncaughtException after init has run. The single instance is created lazily by
 * getInstance.
 */
package com.rallato.clientapp.common.common;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.LoggerUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    /**
     * Default handler captured by init; when it is null, a crash is only logged and goes no
     * further.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            // Renders the whole stack trace, causes included, into one string so it fits in a
            // single log call.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LoggerUtil.logger.e("CrashHandler", "uncaughtException: " + sw);
        }
        // 如果有先前的异常捕获处理者，则传递给先前的处理者
        // 再让先前的处理者处理这个未捕获的异常
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }

    public void init(Context context) {
        // 先获取先前的未捕获异常处理者
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 再重新设置
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 上下文
        Context applicationContext = context.getApplicationContext();
    }

}
