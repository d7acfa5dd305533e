/*
 * Copies the companyId, identifier and sessionId extras from the target activity's launching
 * intent into its fields of the same names when ARouter calls inject.
 */
package com.rallato.clientapp.org.userdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `UserSimpleDetailActivity$$ARouter$$Autowired` : ISyringe {
      private var serializationService: SerializationService? = null
      override fun inject(target: Any) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            // Any target other than UserSimpleDetailActivity makes this cast throw
            // ClassCastException.
            val substitute = target as UserSimpleDetailActivity
            // getStringExtra returns null when an extra is absent, so each field can stay null.
            substitute.companyId = substitute.getIntent().getStringExtra("companyId")
            substitute.identifier = substitute.getIntent().getStringExtra("identifier")
            substitute.sessionId = substitute.getIntent().getStringExtra("sessionId")
      }
}
