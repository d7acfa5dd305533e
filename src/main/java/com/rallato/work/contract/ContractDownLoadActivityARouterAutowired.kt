/*
 * Copies the route's intent extras into the activity's autowired fields, reading each extra under
 * its field's name; ARouter.inject in onBeforeCreate runs it. When the hasDownload extra is
 * missing, that field keeps its current value, which is true by default.
 */
package com.rallato.work.contract

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ContractDownLoadActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ContractDownLoadActivity
    substitute.downLoadUrl = substitute.intent.getStringExtra("downLoadUrl")
    substitute.downLoadName = substitute.intent.getStringExtra("downLoadName")
    substitute.data = substitute.intent.getStringExtra("data")
    substitute.hasDownload = substitute.intent.getBooleanExtra("hasDownload", substitute.hasDownload!!)
  }
}
