/*
 * Declares the container module's entry point, and its companion fetches the registered
 * implementation through ARouter so callers never reference the implementing class.
 */
package com.rallato.service.container.api

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 定义容器的入口
 */
interface IContainerServiceProvider : IProvider {

    /**
     * 〈一句话功能简述〉 跳转到首页
     *
     * @param context 上下文
     */
    fun skipHomeActivity(context: Context)

    /**
     * 伴生对象, 非static方式直接调用
     */
    companion object {
        fun getContainerService(): IContainerServiceProvider {
            // If the path resolves to another type the cast throws, and a null result from an
            // unregistered path fails this non-null cast too.
            return ARouter.getInstance()
                .build("/s_container/api")
                .navigation() as IContainerServiceProvider
        }
    }
}
