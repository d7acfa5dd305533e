package com.rallato.library;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 应用程序入口
 */
public class LibraryApplication extends Application {

    /**
     * 应用程序实例
     */
    @SuppressLint("StaticFieldLeak")
    public static Application app;

}
