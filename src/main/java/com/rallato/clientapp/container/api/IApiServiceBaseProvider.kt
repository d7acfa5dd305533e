/*
 * Defines the ARouter service used to open the web container, and how to resolve its registered
 * implementation by path.
 */
package com.rallato.clientapp.container.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

interface IApiServiceBaseProvider : IProvider {

    //打开容器
    fun homeUrl(context: Context, url: String?, titleStr: String?)

    companion object{
        //获取容器 Provider
        fun getProvider():IApiServiceBaseProvider{
            // The cast throws if navigation returns null or an object of another type.
            return ARouter.getInstance().build("/container/provider").navigation() as IApiServiceBaseProvider
        }
    }
}
