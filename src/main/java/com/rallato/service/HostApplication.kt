/*
 * Application entry point that runs four groups of module initializers at startup and notifies at
 * most one listener when they finish. The two sync groups run first on the main thread in both
 * branches of onCreate. The other two groups run inline when isTaskRecycled returns true, and
 * otherwise run on a computation thread. isInit and iModuleInitListener are updated on the main
 * thread once that second batch is done, and regListener reads them.
 */
package com.rallato.service

import android.content.Context
import android.support.multidex.MultiDex
import com.rallato.clientapp.ModuleAppInit
import com.rallato.clientapp.common.ModuleARouterInit
import com.rallato.clientapp.common.ModuleBuglyInit
import com.rallato.clientapp.common.ModuleCommonInit
import com.rallato.clientapp.im.ModuleImInit
import com.rallato.clientapp.im.ImSdkInit
import com.rallato.clientapp.market.QiyuMessageInitializer
import com.rallato.clientapp.qiyukf.ModuleQiYuInit
import com.rallato.clientapp.rallato.ModuleRallatoInit
import com.rallato.clientapp.service.ModuleServiceInit
import com.rallato.clientapp.vendor.utils.isTaskRecycled
import com.rallato.clientapp.widget.BaiduMapInit
import com.rallato.clientapp.widget.ModuleWidgetInit
import com.rallato.newlogin.api.LoginAutoInjector
import com.rallato.service.autoinject.AutoInjectImEmail
import com.rallato.service.autoinject.AutoInjectLibraryInit
import com.rallato.service.common.AppApplication
import com.rallato.service.common.AppInitializer
import com.rallato.service.im.ImInitializer
import com.rallato.service.login.common.LoginInitializer
import com.rallato.service.sdk.AppSdkAutoInjector
import com.rallato.service.sdk.SecondarySdkAutoInjector
import com.gardelia.hcanyz.qzdlibrary.IModuleIniter
import com.gardelia.hcanyz.qzdlibrary.IModuleInitListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HostApplication : AppApplication(), IModuleIniter {

    /**
     * This holds a single pending listener. A later regListener call before init finishes replaces
     * it, and it is cleared once notified.
     */
    private var iModuleInitListener: IModuleInitListener? = null
    /**
     * This becomes true only after all four initializer groups have run.
     */
    private var isInit = false

    /**
     * MultiDex must be installed here, before onCreate, so classes in secondary dex files can
     * load.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        if (isTaskRecycled(this)) {
            // On this path, all four groups run in order on the calling thread before onCreate
            // returns.
            moduleInitSync()
            moduleInitSyncOld()
            moduleInit()
            moduleInitOld()
            isInit = true
            iModuleInitListener?.onModuleInit()
            // Dropping the reference means the listener is notified only once.
            iModuleInitListener = null
        } else {
            moduleInitSync()
            moduleInitSyncOld()
            // the remaining modules are initialized on a background thread
            Observable.fromCallable {
                    moduleInit()
                    moduleInitOld()
                    // fromCallable needs a value to emit so that doOnNext runs, and the 1 itself
                    // is never read.
                    1
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // This runs on the main thread because of observeOn, and only after both
                    // background groups return normally.
                    isInit = true
                    iModuleInitListener?.onModuleInit()
                    iModuleInitListener = null
                }.subscribe()
        }
    }

    override fun regListener(iModuleInitListener: IModuleInitListener) {
        // If init has already finished, the listener is called back at once and is not stored.
        if (isInit) {
            iModuleInitListener.onModuleInit()
            return
        }
        this.iModuleInitListener = iModuleInitListener
    }

    private fun moduleInit() {
        AutoInjectImEmail(this).shoot()
        AppInitializer(this).shoot()
        AppSdkAutoInjector(this).shoot()
    }

    private fun moduleInitOld(): Int {
        ModuleBuglyInit(this).shoot()
        ModuleAppInit(this).shoot()

        ModuleImInit(this).shoot()
        ModuleRallatoInit(this).shoot()

        ModuleServiceInit(this).shoot()
        QiyuMessageInitializer(this).shoot()
        ModuleQiYuInit(this).shoot()
        LoginAutoInjector(this).shoot()
        ModuleWidgetInit(this).shoot()
        ModuleCommonInit(this).shoot()
        
        return 0
    }

    /**
     * This main-thread group runs before all other initializers in both onCreate branches.
     */
    private fun moduleInitSync() {
        AutoInjectLibraryInit(this).shoot()
        LoginInitializer(this).shoot()
        ImInitializer(this).shoot()
        SecondarySdkAutoInjector(this).shoot()
    }

    private fun moduleInitSyncOld(): Int {
        ModuleARouterInit(this).shoot()
        ImSdkInit(this).shoot()
        BaiduMapInit(this).shoot()
        return 0
    }
}
