/*
 * Copies the "orderId" string argument into OrderDetailFragment.orderId when ARouter injects it.
 */
package com.rallato.clientapp.market.order.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderDetailFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as OrderDetailFragment
        // The !! throws NullPointerException if the fragment was created without arguments.
        t.orderId = t.arguments!!.getString("orderId")
    }
}
