/*
 * Tracks whether any activity of the app is resumed and reports changes to
 * ClientBootstrap.instance, when that instance is non-null. A resume reports foreground once per
 * background period. A pause schedules a check for 500 ms later, and that check reports background
 * only if no activity resumed in between, so moving from one activity to the next causes no
 * report. Lifecycle callbacks and the Handler on the main looper both run on the main thread, so
 * the flags are read and written from one thread.
 */
package com.rallato.clientapp.qim.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.rallato.clientapp.qim.remote.ClientBootstrap;

public class ActivityForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly; callbacks arrive only after register has been called with the Application.
     */
    private static ActivityForegroundTracker instance = new ActivityForegroundTracker();

    private boolean resumed = false;
    private boolean inBackground = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;

    private ActivityForegroundTracker() {

    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ActivityForegroundTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        inBackground = false;
        // resumed stays true until the delayed check clears it, so resuming a second activity does
        // not report foreground again.
        if (!resumed) {
            ClientBootstrap bootstrap = ClientBootstrap.instance;
            if (bootstrap != null) {
                bootstrap.onAppForegroundChanged(true);
            }
        }
        resumed = true;
        // Cancels the pending background check, so a pause followed quickly by a resume reports
        // nothing.
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inBackground = true;
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        // Example: a pause at 0 ms and a resume at 200 ms removes this runnable. With no resume,
        // at 500 ms it sees resumed and inBackground both true, reports false and clears resumed,
        // so the next resume reports true.
        mainHandler.postDelayed(pendingRunnable = () -> {
            if (resumed && inBackground) {
                resumed = false;
                ClientBootstrap bootstrap = ClientBootstrap.instance;
                if (bootstrap != null) {
                    bootstrap.onAppForegroundChanged(false);
                }
            }
        }, 500);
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

    public boolean isResumed() {
        return resumed;
    }
}
