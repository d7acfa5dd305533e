/*
 * Copies the fragment's launch arguments into its fields when ARouter injects it, first looking up
 * the serialization service. It reads the four keys that newInstance writes.
 */
package com.rallato.clientapp.service.h5

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter自动注入封装
 */
class `ServiceH5ContainerFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws for any other target; the fragment passes itself from onBeforeCreate.
        val substitute = target as ServiceH5ContainerFragment
        // The non-null assertion throws if the fragment was created without arguments, and
        // getBoolean gives false for a missing key.
        substitute.url = substitute.arguments!!.getString("url")
        substitute.canActivityFinish = substitute.arguments!!.getBoolean("canActivityFinish")
        substitute.titleStr = substitute.arguments!!.getString("titleStr")
        substitute.noticeRefresh = substitute.arguments!!.getBoolean("noticeRefresh")
    }
}
