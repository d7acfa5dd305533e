/*
 * Copies the "authStatus" intent extra into an AppPermissionJudgeActivity when ARouter injects it,
 * casting the target to that activity.
 */
package com.rallato.service.oa.permission

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@SuppressWarnings("all")
class `AppPermissionJudgeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AppPermissionJudgeActivity
        // A missing extra gives null, so the field keeps its current value, "0" by default.
        substitute.authStatus = substitute.intent.getStringExtra("authStatus") ?: substitute.authStatus
    }
}
