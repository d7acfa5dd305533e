/*
 * Registers the container service with ARouter at "/s_container/api", the path
 * IContainerServiceProvider's lookup resolves; its action routes to the home screen.
 */
package com.rallato.service.container

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.service.container.api.IContainerServiceProvider

/**
 *  跳转首页
 */
@Route(path = "/s_container/api")
class ContainerServiceProvider : IContainerServiceProvider {

    //初始化参考
    override fun init(context: Context?) {
    }
    /**
     * 跳转主页面
     */
    override fun skipHomeActivity(context: Context) {
        // ARouter resolves this path at call time, so the home Activity must be registered under
        // exactly this string.
        ARouter.getInstance().build("/s_container/HomeActivity").navigation(context)
    }
}
