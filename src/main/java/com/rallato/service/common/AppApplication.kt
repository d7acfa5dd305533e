/*
 * Holds the running Application and a main-looper Handler in companion members, so code without a
 * Context can reach both statically.
 */
package com.rallato.service.common

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.gardelia.hcanyz.qzdlibrary.base.BaseApplication

open class AppApplication : BaseApplication() {

    companion object {
        private lateinit var appContext: Application

        @JvmStatic
        val appHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun getAppContext(): Application {
            // Throws UninitializedPropertyAccessException if called before onCreate has assigned
            // appContext.
            return appContext
        }

    }


    override fun onCreate() {
        super.onCreate()
        // Assigned after super.onCreate, so work started inside BaseApplication.onCreate cannot
        // yet call getAppContext.
        appContext = this

    }
}
