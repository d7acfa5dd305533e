/*
 * On shoot(), installs the login module's network interceptor and file interceptor into the shared
 * HttpClientManager, but only in the app's main process.
 */
package com.rallato.newlogin.api

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.common.common.http.HttpClientManager
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.newlogin.api.common.HttpInterceptor

class LoginAutoInjector(private val application: Application) :
    IAutoBowArrow {
    override fun shoot() {
        // Other processes of the app skip this, so their HTTP clients get neither interceptor from
        // here.
        if (isMainProcess(application)) {
            //设置签名拦截器和请求头拦截器
            HttpClientManager.setAppInterceptor(
                HttpInterceptor.netWorkInterceptor
            )
            // The file interceptor goes in as the progress interceptor.
            HttpClientManager.setProgressInterceptor(
                HttpInterceptor.fileInterceptor
            )
        }
    }
}
