/*
 * Copies the fragment's arguments into its @Autowired fields when ARouter's inject is called on
 * it. The arguments bundle must exist or the !! throws. A missing string key gives null and a
 * missing boolean gives false, so canActivityFinish is never left null here.
 */
package com.rallato.clientapp.container.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ServiceBaseContainerFragment$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ServiceBaseContainerFragment

        substitute.url = substitute.arguments!!.getString("url")
        substitute.canActivityFinish = substitute.arguments!!.getBoolean("canActivityFinish")
        substitute.titleStr = substitute.arguments!!.getString("titleStr")
        substitute.noticeRefresh = substitute.arguments!!.getBoolean("noticeRefresh")
    }

}
