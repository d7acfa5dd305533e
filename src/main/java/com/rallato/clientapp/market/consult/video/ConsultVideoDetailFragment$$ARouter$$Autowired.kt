package com.rallato.clientapp.market.consult.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the route's arguments (ManagementConsultingDetailActivity hands on its extras) into the fragment's fields;
 * arguments must be set, or the non-null assertion throws.
 */
class `ConsultVideoDetailFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ConsultVideoDetailFragment
        substitute.productId = substitute.arguments!!.getString("productId")
        substitute.isPreview = substitute.arguments!!.getBoolean("isPreview", substitute.isPreview ?: false)
    }
}
