/*
 * Copies the boolean extra "useShortTimeMock" from InitActivity's launch intent into that field,
 * keeping the field's current value when the extra is absent.
 */
package com.rallato.clientapp.container.simple

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 为 InitActivity 注入 @Autowired 参数
 */
class `InitActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type makes this cast throw.
        val target: InitActivity = `object` as InitActivity
        target.useShortTimeMock = target.getIntent().getBooleanExtra("useShortTimeMock", target.useShortTimeMock)
    }
}
