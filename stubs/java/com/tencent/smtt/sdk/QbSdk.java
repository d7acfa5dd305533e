package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's QbSdk (not served): there is no X5 core to load, so initialisation reports at once
 * that the core is ready and that the view falls back to the system kernel (android.webkit).
 */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
