package com.rallato.clientapp.common

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.PackageUtils
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.isMainProcess

/**
 * Module:  用于ARouter的初始化的相关工作
 */
class ModuleARouterInit(private val application: Application) : IAutoBowArrow {

    /**
     * Runs only in the main process; the logs around init mark how long ARouter.init takes.
     */
    override fun shoot() {
        if (!isMainProcess(application)) {
            return
        }

        LoggerUtil.logger.log("zzz", "ARouter init start")
        registerRouteClasses(application)
        ARouter.init(application)
        LoggerUtil.logger.log("zzz", "ARouter init end")
    }
}

/** The route, provider and interceptor tables: each module's, and ARouter's own. */
private val routeModules = listOf(
    "app", "app_container", "app_email", "app_identification", "app_im", "app_login", "app_market", "app_me",
    "app_oa", "app_org", "app_qiyukf", "app_rallato", "app_s_container", "app_s_im", "app_s_login", "app_s_me",
    "app_s_oa", "app_service", "arouterapi"
)

/**
 * ARouter finds its tables by scanning the app's dex, which a JVM run has not; like the arouter-register
 * plugin, this names them instead: the tables that are built are put in ARouter's router-map cache for
 * this version, which ARouter.init then loads.
 */
private fun registerRouteClasses(application: Application) {
    val names = routeModules.flatMap { module ->
        listOf("Root", "Providers", "Interceptors").map { "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$$module" }
    }.filter { name -> runCatching { Class.forName(name) }.isSuccess }.toSet()
    PackageUtils.isNewVersion(application)
    application.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
        .putStringSet("ROUTER_MAP", names).commit()
    PackageUtils.updateVersion(application)
}
