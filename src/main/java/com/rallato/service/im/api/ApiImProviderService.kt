/*
 * Gives other modules the IM provider by resolving "/s_im/ImProvider" through ARouter and casting
 * the result to IImProvider.
 */
package com.rallato.service.im.api

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 〈一句话功能简述〉 IM模块对外接口
 *
 */
class ApiImProviderService {

    companion object {
        fun getImProvider(): IImProvider {
            return ARouter.getInstance()
                .build("/s_im/ImProvider")
                .navigation() as IImProvider
        }
    }
}
