/*
 * Fills CommonSearchFragment's autowired field when ARouter.inject is called on the fragment. It
 * reads the Parcelable Uri stored under "resultPagePath" in the fragment's arguments.
 */
package com.rallato.clientapp.container.search

import android.net.Uri
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动装载类
 */
class `CommonSearchFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        // The serialization service is fetched, but the only field set here is a Parcelable, which
        // needs no serialization.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommonSearchFragment
        // Throws if the fragment has no arguments. A missing key leaves resultPagePath null.
        substitute.resultPagePath = substitute.arguments!!.getParcelable<Uri>("resultPagePath")
    }
}
