/*
 * Turns activity resume and pause callbacks into app-level foreground and background events for
 * registered listeners. The single shared instance must be registered with the application. A
 * pause schedules a background check 500 ms later on the main thread, and a resume inside that
 * window cancels it, so moving between the app's own activities fires no event.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * App切入前台和后台监听类
 */
public class AppForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface AppForegroundListener {

        void onForeground();

        void onBackground();
    }

    private static AppForegroundObserver instance = new AppForegroundObserver();

    private boolean isForeground = false;//是否切入到前台
    /**
     * Starts true so the first resume after registration counts as coming to the foreground.
     */
    private boolean isPaused = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;//延时执行的切后台检测任务
    private List<AppForegroundListener> listeners = new ArrayList<>();


    private AppForegroundObserver() {
    }


    public static AppForegroundObserver getInstance() {
        return instance;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Fires on the first resume, or after the delayed check has cleared isForeground; a resume
        // that cancelled a pending check fires nothing.
        if (!isForeground && isPaused) {//如果没有切入过前台，并且是暂停状态
            //回调前台监听器
            for (AppForegroundListener listener : listeners) {
                listener.onForeground();
            }
        }
        isPaused = false;
        isForeground = true;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Example: A pauses at t=0 and B resumes at t=200 ms, so the check is removed and no event
        // fires. With no resume by t=500 ms the task runs, clears isForeground and calls
        // onBackground.
        isPaused = true;
        // Only one check is pending at a time; a newer pause replaces the older task.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (isForeground && isPaused) {
                    isForeground = false;
                    for (AppForegroundListener listener : listeners) {
                        listener.onBackground();
                    }
                }
            }
        };
        handler.postDelayed(pendingRunnable, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 是否切入的前台
     *
     * @return true：是，false：否
     */
    public boolean isForeground() {
        return isForeground;
    }


    public void addListener(AppForegroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppForegroundListener listener) {
        listeners.remove(listener);
    }

}
