/*
 * Exposes the OA component through ARouter: callers look the implementation up by its route path,
 * then ask it for the workbench fragment.
 */
package com.rallato.service.oa.api

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 *
 * Oa组件的 接口暴露类
 *
 */

public interface IOaProvider : IProvider {
    companion object {
        fun getProvider(): IOaProvider {
            // The path must match the @Route on OaProviderImpl; the cast throws if navigation
            // returns null or another type.
            return ARouter.getInstance().build("/s_oa/OaProvider").navigation() as IOaProvider
        }
    }

    /**
     *
     * 工作台页面
     *
     */
    fun instantiateWorkBranchFragment(): Fragment
}
