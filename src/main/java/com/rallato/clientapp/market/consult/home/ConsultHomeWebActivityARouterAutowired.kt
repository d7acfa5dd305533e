/*
 * Copies the launching intent's extras into ConsultHomeWebActivity's @Autowired fields when
 * ARouter.inject runs from onBeforeCreate. Int and boolean fields keep their current value when
 * the extra is missing, while string fields become null. onRightBtnClick is read as a Serializable
 * extra and cast to its interface.
 */
package com.rallato.clientapp.market.consult.home

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.rallato.clientapp.common.rallato.detail.IDetailTitleRightClick

class `ConsultHomeWebActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // inject expects a ConsultHomeWebActivity; the cast fails for any other target.
        val substitute = target as ConsultHomeWebActivity
        substitute.url = substitute.intent.getStringExtra("url")
        substitute.titleRes = substitute.intent.getIntExtra("titleRes", substitute.titleRes)
        substitute.rightRes = substitute.intent.getIntExtra("rightRes", substitute.rightRes)
        substitute.params = substitute.intent.getStringExtra("params")
        substitute.rightImageRes = substitute.intent.getIntExtra("rightImageRes", substitute.rightImageRes)
        substitute.isNeedToShowRight = substitute.intent.getBooleanExtra("isNeedToShowRight", substitute.isNeedToShowRight)
        substitute.onRightBtnClick = substitute.intent.getSerializableExtra("onRightBtnClick") as IDetailTitleRightClick?
        substitute.titleKeyType = substitute.intent.getIntExtra("titleKeyType", substitute.titleKeyType)
        substitute.parameterUrl = substitute.intent.getStringExtra("parameterUrl")
    }
}
