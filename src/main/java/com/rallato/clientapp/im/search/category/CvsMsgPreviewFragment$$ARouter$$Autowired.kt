/*
 * Copies the "type" int and "sessionId" string from a CvsMsgPreviewFragment's arguments into its
 * fields during ARouter injection. inject fetches a SerializationService first, and the arguments
 * bundle must be non-null or the !! reads throw.
 */
package com.rallato.clientapp.im.search.category

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CvsMsgPreviewFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as CvsMsgPreviewFragment
        substitute.type = substitute.arguments!!.getInt("type")
        substitute.sessionId = substitute.arguments!!.getString("sessionId")
    }
}
